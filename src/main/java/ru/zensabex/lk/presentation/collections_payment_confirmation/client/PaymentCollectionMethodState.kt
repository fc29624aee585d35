/*
 * Models the payment method picker. Loading has no current method and an empty list. Show holds
 * the chosen method and the list. toShow turns any state into Show once methods arrive, and
 * setCurrent changes the choice only after that.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client

import ru.zensabex.core.domain.model.payment.PaymentMethod

// region -----> SEALED <-----
sealed class PaymentCollectionMethodState {

    open val current: PaymentMethod? = null
    open val availableMethods = listOf<PaymentMethod>()

    object Loading : PaymentCollectionMethodState()

    data class Show(
        override val current: PaymentMethod,
        override val availableMethods: List<PaymentMethod>,
        val allMethods: List<PaymentMethod>,
    ) : PaymentCollectionMethodState()

    /**
     * Picks the current method in this order: selectedMethod, then the old current if the new list
     * still has it, then the first method. From Loading with [A, B] and nothing selected, the
     * result is A. An empty list with nothing selected throws.
     */
    fun toShow(
        methods: List<PaymentMethod>,
        selectedMethod: PaymentMethod?,
    ) = Show(
        selectedMethod
            ?: current?.takeIf { method -> methods.contains(method) }
            ?: methods.first(),
        methods,
        methods,
    )

    /**
     * In Loading a new choice is dropped.
     */
    fun setCurrent(method: PaymentMethod): PaymentCollectionMethodState = when (this) {
        Loading -> this
        is Show -> copy(current = method)
    }
}
// endregion
