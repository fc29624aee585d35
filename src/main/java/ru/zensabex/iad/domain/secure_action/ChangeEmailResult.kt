package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.OtpResult

/**
 * Holds the email taken from the action, shown on the final screen once the code is confirmed.
 */
class ChangeEmailResult(
    val email: String
) : OtpResult
