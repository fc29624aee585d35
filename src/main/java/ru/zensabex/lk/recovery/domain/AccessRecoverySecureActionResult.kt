/*
 * Lists the recovery outcomes as an OtpResult; only Error and Success carry data, the other case
 * carries none.
 */
package ru.zensabex.lk.recovery.domain

import ru.zensabex.core.domain.model.otp.OtpResult

sealed class AccessRecoverySecureActionResult : OtpResult {
  class Error(val message: String) : AccessRecoverySecureActionResult()
  object TryRecoveryError : AccessRecoverySecureActionResult()
  class Success(val info: RecoveryInfoResult) : AccessRecoverySecureActionResult()
}
