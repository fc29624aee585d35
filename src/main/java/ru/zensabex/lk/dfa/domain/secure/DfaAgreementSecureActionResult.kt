/*
 * OTP result for the DFA agreement, carrying only a success flag.
 */
package ru.zensabex.lk.dfa.domain.secure

import ru.zensabex.core.domain.model.otp.OtpResult

class DfaAgreementSecureActionResult(
    val isSuccess: Boolean,
) : OtpResult
