/*
 * Sealed set of payment-check states; only Failed carries data, an optional message.
 */
package ru.zensabex.core.domain.model.payment

sealed class PaymentStatus {

    object Checking : PaymentStatus()

    class Failed(val message: String?) : PaymentStatus()

    object Success : PaymentStatus()

    object CheckingError : PaymentStatus()
}
