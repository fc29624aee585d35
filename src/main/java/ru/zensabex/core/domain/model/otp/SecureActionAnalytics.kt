/*
 * Event hooks for a secure code-entry flow. Each defaults to a no-op, so implementers override
 * only the ones they track.
 */
package ru.zensabex.core.domain.model.otp

interface SecureActionAnalytics {

    fun onSecureActionShowed() = Unit

    fun onSecureActionBack() = Unit

    fun onSecureActionError() = Unit

    fun onSecureActionResendCode() = Unit

    fun onInvokeSecureAction() = Unit

    fun onSecureActionCodeWasSent() = Unit

    fun onInvokeSecureActionSuccess() = Unit

    fun onSecureActionDisclaimerClicked() = Unit
}
