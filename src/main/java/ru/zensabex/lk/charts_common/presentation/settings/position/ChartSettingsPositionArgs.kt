/*
 * Serializable arguments for the position chart settings: which charts and currencies are offered,
 * the current choices, and the defaults that defaultState restores.
 */
package ru.zensabex.lk.charts_common.presentation.settings.position

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

data class ChartSettingsPositionArgs(
    val dynamicsChartAvailable: Boolean,
    val profitabilityChartAvailable: Boolean,
    val dynamicChartSelected: Boolean,
    val availableCurrencies: List<Currency>,
    val selectedCurrency: Currency,
    val dynamicChartSelectedDefault: Boolean,
    val selectedCurrencyDefault: Currency
) : Serializable {
    /**
     * Computed once at construction; there is a chart choice only when both charts are available.
     */
    val hasChartChoice = dynamicsChartAvailable && profitabilityChartAvailable
    /**
     * Resets only the chart selection and the currency; the availability flags and the currency
     * list stay unchanged.
     */
    fun defaultState() = copy(
        dynamicChartSelected = dynamicChartSelectedDefault,
        selectedCurrency = selectedCurrencyDefault
    )
}
