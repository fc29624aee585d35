/*
 * Holds the state for paying a collection order: the order, its amount limit, payment-method
 * state, commission products and button state, plus values derived from them.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client

import ru.zensabex.core.domain.model.payment.CommissionProduct
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.orZero
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.lk.presentation.payment.BuyActionButtonFieldState

data class ClientCollectionPaymentViewState(
    val order: ClientOrder.Collection,
    val amountLimit: PaymentAmountLimit,
    val paymentState: PaymentCollectionMethodState = PaymentCollectionMethodState.Loading,
    val commissions: List<CommissionProduct>,
    val actionState: BuyActionButtonFieldState = BuyActionButtonFieldState(enabled = true),
) {

    val total = order.fullPrice

    /**
     * An empty list becomes null and orZero turns it into zero, so commissions of 10 and 5 give
     * Money(15) and none give Money(0); body vals are recomputed on each copy.
     */
    val commission = commissions
        .takeIf { it.isNotEmpty() }
        ?.sumOf { it.commissionAmount.amount }
        .orZero()
        .let(::Money)

    /**
     * Keeps every exchange rate except RUB as key/value pairs.
     */
    val rates = order.rates.rates.filter { it.key != Currency.RUB }.toList()
}
