/*
 * Models the portfolio chart field as either loading or showing a list of product money items,
 * plus a currency and the active period filter. In Show, every derived value (the period, chart
 * points, input and output sums, and the sorted operation lists) is computed once in the body from
 * the constructor values. Because copy runs the constructor again, a copy with a new filter
 * recomputes all of these values. asLoaded lets callers reach the Show data without a cast.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.InputOutputOperations
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.chart.domain.model.toChartDataFromMoney
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays

sealed class PortfolioChartFieldState {
    object Loading : PortfolioChartFieldState()

    data class Show(
        val data: List<ProductMoneyItem>,
        val currency: Currency,
        val activeFilterState: NewHistoryDays,
        val chartDataItem: ChartOutputData = ChartOutputData.Empty,
    ) : PortfolioChartFieldState() {
        /**
         * The period comes from the selected period, with the upper bound of the filter's
         * maxPeriod passed in as its argument.
         */
        val period: DatePeriod =
            activeFilterState.selectedPeriod.getDatePeriod(activeFilterState.maxPeriod.to)
        val chartData: List<ChartInputData> = data.toChartDataFromMoney()
        val productMoneyHistory: ProductMoneyHistory = ProductMoneyHistory(data)
        val inputSum: Money? = productMoneyHistory.inputSum
        val outputSum: Money? = productMoneyHistory.outputSum
        val inputOperations: List<InputOutputOperations> = data.getInputOperations()
        val outputOperations: List<InputOutputOperations> = data.getOutputOperations()

        /**
         * data, currency and chartDataItem carry over unchanged, and the body properties, period
         * included, are recomputed for the new filter.
         */
        fun setNewActiveFilterState(state: NewHistoryDays): Show = this.copy(
            activeFilterState = state,
        )
    }

    /**
     * Returns null while in Loading.
     */
    fun asLoaded(): Show? = this as? Show
}

/**
 * Flattens the operations of all items, keeps only those marked isInput, and orders them newest
 * first.
 */
private fun List<ProductMoneyItem>.getInputOperations() =
    flatMap {
        it.operations
    }.filter {
        it.isInput
    }.sortedByDescending {
        it.date
    }

/**
 * Same pipeline as the input list, but keeps only the operations marked isOutput.
 */
private fun List<ProductMoneyItem>.getOutputOperations() =
    flatMap {
        it.operations
    }.filter {
        it.isOutput
    }.sortedByDescending {
        it.date
    }
