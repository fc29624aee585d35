/*
 * Converts Money into rubles using a per-currency rate table and an optional multiplier that
 * applies to non-ruble amounts only.
 */
package ru.zensabex.core.domain.model.offer

import java.io.Serializable
import kotlin.math.ceil

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class CurrenciesRate(
    val rates: Map<Currency, Double>,
    private val conversionMultiplier: Double = 1.0,
) : Serializable {

    /**
     * Throws when the currency has no rate. The result is rounded up: rate 90.5 times 3 gives
     * 271.5, which becomes 272 RUB.
     */
    fun convertToRub(amount: Money): Money =
        rates[amount.currency]!!
            .times(amount.amount)
            .times(amount.currency.multiplier)
            .let {
                Money(amount = ceil(it), currency = Currency.RUB)
            }

    // Rubles are never scaled; other currencies use the conversion multiplier.
    private val Currency.multiplier: Double
        get() = if (this == Currency.RUB) 1.0 else conversionMultiplier
}
