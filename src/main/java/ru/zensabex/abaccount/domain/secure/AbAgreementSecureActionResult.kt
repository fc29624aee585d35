/*
 * Result of an agreement code check, holding an account status that may be null.
 */
package ru.zensabex.abaccount.domain.secure

import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.domain.model.otp.OtpResult

class AbAgreementSecureActionResult(val status: ABAccountStatus?) : OtpResult
