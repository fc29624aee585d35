/*
 * Serializable choice of where PIN creation leads; each case fixes skipAgreement, and Payment
 * always sets it true while carrying its confirmation arguments.
 */
package ru.zensabex.lk.presentation.pincode.create

import java.io.Serializable

import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs

sealed class PinCreateDestination(val skipAgreement: Boolean) : Serializable {

    class MainScreen(skipAgreement: Boolean) : PinCreateDestination(skipAgreement)

    class Payment(
        val args: PaymentConfirmationArgs
    ): PinCreateDestination(skipAgreement = true)
}
