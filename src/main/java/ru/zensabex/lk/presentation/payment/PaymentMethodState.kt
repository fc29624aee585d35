/*
 * Tracks the chosen payment method alongside the available methods and the full method list.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.payment.PaymentMethod

data class PaymentMethodState(
    val current: PaymentMethod,
    val availableMethods: List<PaymentMethod>,
    val allMethods: List<PaymentMethod>,
) {
    /**
     * Both lists start out equal. A null selection falls back to the first method, and an empty
     * list then throws NoSuchElementException.
     */
    constructor(methods: List<PaymentMethod>, selectedMethod: PaymentMethod?) : this(
        current = selectedMethod ?: methods.first(),
        availableMethods = methods,
        allMethods = methods,
    )
}
