/*
 * Represents the payment button as hidden, active, or disabled.
 */
package ru.zensabex.lk.presentation.registration.payment_confirmation

import ru.zensabex.core.domain.payment.Money

sealed class PaymentButtonState {
    data object Hidden : PaymentButtonState()
    data object Active : PaymentButtonState()
    /**
     * maxLimit is nullable, so a disabled state may carry no limit.
     */
    data class Disabled(
        val maxLimit: Money?
    ) : PaymentButtonState()
}
