/*
 * Wraps the recovery details so they can be passed as a SecureAction.
 */
package ru.zensabex.lk.recovery.domain

import ru.zensabex.core.domain.model.otp.SecureAction

class AccessRecoverySecureAction(
  val recoveryInfo: RecoveryInfo
) : SecureAction
