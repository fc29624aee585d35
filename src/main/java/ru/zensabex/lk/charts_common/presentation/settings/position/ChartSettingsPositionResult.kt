/*
 * Holds the chosen dynamic-chart flag and currency as a Serializable value.
 */
package ru.zensabex.lk.charts_common.presentation.settings.position

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

data class ChartSettingsPositionResult(
    val dynamicChartSelected: Boolean,
    val selectedCurrency: Currency,
) : Serializable {
    /**
     * Builds a result holding the same two values as the given args.
     */
    constructor(
        state: ChartSettingsPositionArgs,
    ) : this(
        dynamicChartSelected = state.dynamicChartSelected,
        selectedCurrency = state.selectedCurrency,
    )
}
