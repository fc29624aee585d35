package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.OtpResult

/**
 * Holds the e-mail taken from the action once the change is confirmed.
 */
class ChangeEmailResult(
    val email: String
) : OtpResult
