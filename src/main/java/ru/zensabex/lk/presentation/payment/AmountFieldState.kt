/*
 * Holds the amount input: the shown amount and currency, the selectable currencies, preset amount
 * buttons per currency, and an amount for each currency.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class AmountFieldState(
    val visualAmount: Double,
    val currency: Currency,
    val availableCurrencies: List<Currency> = listOf(currency),
    val amountButtons: List<Pair<Currency, List<Long>>> = emptyList(),
    val customCommission: CustomCommission? = null,
    val amounts: Map<Currency, Double>
) {

    /**
     * Construction throws IllegalArgumentException when currency is not in availableCurrencies.
     * The default list always passes this check.
     */
    init {
        require(availableCurrencies.contains(currency))
    }

    val money = Money(visualAmount, currency)

}
