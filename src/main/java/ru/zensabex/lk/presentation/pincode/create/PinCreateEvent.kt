/*
 * One-off events the PIN creation view model emits for the fragment to act on; only ShowAgreement
 * and NavigatePayment carry data.
 */
package ru.zensabex.lk.presentation.pincode.create

import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs

sealed class PinCreateEvent {
    object ShowFingerprint : PinCreateEvent()
    object NavigateMain : PinCreateEvent()
    object NavigateBack : PinCreateEvent()
    class ShowAgreement(val token: String) : PinCreateEvent()
    class NavigatePayment(
        val args: PaymentConfirmationArgs
    ): PinCreateEvent()
}
