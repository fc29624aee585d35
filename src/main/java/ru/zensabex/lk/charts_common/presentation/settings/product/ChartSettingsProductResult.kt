/*
 * Holds the three user choices from the chart settings, to be passed back as a serializable
 * result.
 */
package ru.zensabex.lk.charts_common.presentation.settings.product

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

data class ChartSettingsProductResult(
    val moneyChartSelected: Boolean,
    val showPaysSelected: Boolean,
    val selectedCurrency: Currency
): Serializable {

    /**
     * Takes just the selected values from an args state, dropping availability and defaults.
     */
    constructor(state: ChartSettingsProductArgs): this(
        state.moneyChartSelected,
        state.showPaysSelected,
        state.selectedCurrency,
    )
}
