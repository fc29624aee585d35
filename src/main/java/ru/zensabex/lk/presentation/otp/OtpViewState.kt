/*
 * Defaults are an empty code, null shake, zero resend seconds and a Sign(false) action.
 */
package ru.zensabex.lk.presentation.otp

data class OtpViewState(
    val otpCode: String = "",
    val shake: Int? = null,
    val secondsToResend: Int = 0,
    val actionState: ActionState = ActionState.Sign(false)
)
