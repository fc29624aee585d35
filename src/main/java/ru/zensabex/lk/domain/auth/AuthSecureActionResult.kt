/*
 * Pairs the account returned after a confirmed code with the credentials that got it.
 */
package ru.zensabex.lk.domain.auth

import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.domain.model.otp.OtpResult

class AuthSecureActionResult(
    val account: AuthAccountInfo,
    val credentials: Credentials
) : OtpResult
