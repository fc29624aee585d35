/*
 * Carries one product's chart settings as a serializable value: which chart kinds exist, the
 * current selections and their defaults, plus two flags derived once from these fields when an
 * instance is built.
 */
package ru.zensabex.lk.charts_common.presentation.settings.product

import java.io.Serializable

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.payment.Currency

data class ChartSettingsProductArgs(
    val productType: EnlargedType,
    val moneyChartAvailable: Boolean,
    val dynamicChartAvailable: Boolean,
    val moneyChartSelected: Boolean,
    val showPaysSelected: Boolean,
    val availableCurrencies: List<Currency>,
    val selectedCurrency: Currency,
    val showPaysSelectedDefault: Boolean,
    val moneyChartSelectedDefault: Boolean,
    val selectedCurrencyDefault: Currency,
) : Serializable {

    // в каких случаях отображается ползунок
    val showPaysState = moneyChartAvailable && moneyChartSelected && productType.isPif

    // выбор графика возможен, только если доступны оба вида
    val hasChartChoice = moneyChartAvailable && dynamicChartAvailable

    /**
     * Resets only the three selections to their defaults; availability and currencies are kept,
     * and because copy builds a new instance, showPaysState is recomputed from the reset
     * moneyChartSelected.
     */
    fun defaultState(): ChartSettingsProductArgs {
        return copy(
            moneyChartSelected = moneyChartSelectedDefault,
            showPaysSelected = showPaysSelectedDefault,
            selectedCurrency = selectedCurrencyDefault,
        )
    }
}
