/*
 * Immutable state of an amount input: the entered value, its currency, limits and the notice shown
 * under it. Construction fails unless the currency is among the available ones.
 */
package ru.zensabex.lk.presentation.common

import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.domain.payment.PaymentAmountLimit

data class AmountFieldState(
    val type: EnlargedType,
    val visualAmount: Double,
    val currency: Currency,
    val amountLimit: PaymentAmountLimit,
    val availableCurrencies: List<Currency> = listOf(currency),
    val customCommission: CustomCommission? = null,
    val noticeText: NoticeTextState = NoticeTextState.Empty
) {
    init {
        // Any copy() that switches currency must also supply a list containing it, or construction
        // throws IllegalArgumentException.
        require(availableCurrencies.contains(currency))
    }

    val money: Money
        get() = Money(visualAmount, currency)

    fun setAmount(amount: Double, commission: Double, customCommission: CustomCommission?): AmountFieldState {
        return copy(
            visualAmount = amount,
            noticeText = when {
                // Only one commission argument is used: contract types take customCommission, and
                // every other type takes the numeric commission.
                type.isDu -> NoticeTextState.ContractCommission(customCommission)
                else -> NoticeTextState.FundCommission(commission)
            }
        )
    }
}
