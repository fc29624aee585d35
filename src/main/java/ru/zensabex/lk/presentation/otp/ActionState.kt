/*
 * Button states where Resend is enabled only once its seconds count reaches zero.
 */
package ru.zensabex.lk.presentation.otp

sealed class ActionState(val isEnabled: Boolean) {

    class Resend(val seconds: Int) : ActionState(seconds == 0)

    class Sign(isEnabled: Boolean) : ActionState(isEnabled)
}
