/*
 * Keeps portfolio Indicators in a private field and returns them through a lookup by display
 * currency, delegated to Indicators.getOrThis.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

/**
 * Итоговые значения портфеля
 */
data class Totals(
    private val indicators: Indicators
) : Serializable {

    fun getTotalByCurrency(displayCurrency: Currency): Indicators {
        return indicators.getOrThis(displayCurrency)
    }
}
