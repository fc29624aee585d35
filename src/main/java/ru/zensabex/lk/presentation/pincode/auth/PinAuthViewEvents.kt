/*
 * One-off events the pin auth screen can emit; only ShowAgreement carries data, a refresh token.
 */
package ru.zensabex.lk.presentation.pincode.auth

sealed class PinAuthViewEvents {
    class ShowAgreement(val refreshToken: String) : PinAuthViewEvents()
    object ShowFingerPrint : PinAuthViewEvents()
    object ShowMainScreen : PinAuthViewEvents()
    object ShowBlockWarning : PinAuthViewEvents()
    object ShowBadAuth : PinAuthViewEvents()
    object ShowLogin : PinAuthViewEvents()
    object Close : PinAuthViewEvents()
}
