/*
 * Carries the account that a confirmed payment used back to the caller.
 */
package ru.zensabex.abaccount.domain.secure

import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.otp.OtpResult

class ABPaymentSecureActionResult(val account: ABAccount) : OtpResult
