/*
 * Holds the UI state of a position's chart, which switches between a money-dynamics view and a
 * yield view through chartBtnIsDynamics. Derived properties pick the series, filter, currency and
 * average price for whichever view is active, and null means neither view is selected. Filter
 * changes return a copy instead of changing this state. Two private mappers at the end turn
 * history items into indexed chart points.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.chart

import ru.zensabex.core.domain.model.assets.AssetId
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.model.product.SimplePoint
import ru.zensabex.core.domain.model.product.SimplePoints
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.toLocalDateTime
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays
import ru.zensabex.lk.position.domain.model.assets.PositionInfo

data class PositionChartState(
    val showChartLoading: Boolean = false,
    val assetId: AssetId,
    val positionInfo: PositionInfo,
    val chartBtnIsDynamics: Boolean? = null,
    val chartDataItem: ChartOutputData = ChartOutputData.Empty,
    val currency: Currency = Currency.RUB,
    val dynamicsFilter: NewHistoryDays?,
    val yieldFilter: NewHistoryDays?,
    val dynamicHistory: ProductMoneyHistory? = null,
    val availableCurrencies: List<Currency>,
    val dynamicCurrency: Currency? = null,
    val profitabilityHistory: SimplePoints? = null,
    private val averagePrices: Map<Currency, Money?>,
) {
    val isNotEmpty: Boolean = dynamicsFilter != null || yieldFilter != null
    private val hasDynamicData: Boolean = dynamicHistory?.items?.isNotEmpty() == true
    private val hasProfitabilityData: Boolean = profitabilityHistory?.items?.isNotEmpty() == true
    /**
     * Because && binds tighter than ||, settings show when both histories have items, or when any
     * currency is available even with empty histories.
     */
    val showSettings = hasDynamicData && hasProfitabilityData ||
        availableCurrencies.isNotEmpty()
    val displayDate = positionInfo.dateTo
    /**
     * Computed once at construction; a null view flag or a missing history gives an empty series.
     */
    val chartData: List<ChartInputData> = when (chartBtnIsDynamics) {
        true -> dynamicHistory?.items?.toChartDataFromMoney() ?: listOf()
        false -> profitabilityHistory?.items?.toChartDataFromPoints() ?: listOf()
        else -> listOf()
    }
    // Yield charts are shown in percent; dynamics use the currency of the first history item
    val chartCurrency get() = when (chartBtnIsDynamics) {
        // Falls back to RUB when the history is null or empty, or when its first item lacks a
        // currency.
        true -> dynamicHistory?.items?.firstOrNull()?.indicators?.currency
        else -> Currency.PRC
    } ?: Currency.RUB
    /**
     * Null when the map has no entry for the chart currency; the yield view looks up PRC.
     */
    val averagePrice get() = averagePrices[chartCurrency]?.amount
    val activeFilterState
        get() = when (chartBtnIsDynamics) {
            true -> dynamicsFilter
            false -> yieldFilter
            else -> null
        }
    /**
     * With no view selected, the state comes back unchanged and the new filter is dropped.
     */
    fun setNewActiveFilterState(state: NewHistoryDays) = when (chartBtnIsDynamics) {
        true -> copy(dynamicsFilter = state)
        false -> copy(yieldFilter = state)
        else -> this
    }
}

/**
 * The index is the point's position in the list, so the first point gets 0.
 */
private fun List<SimplePoint>.toChartDataFromPoints() =
    mapIndexed { i, point -> ChartInputData(point.date.toLocalDateTime(), point.value, i) }

private fun List<ProductMoneyItem>.toChartDataFromMoney() =
    mapIndexed { i, point -> ChartInputData(point.date.toLocalDateTime(), point.netAssetValue.amount, i) }
