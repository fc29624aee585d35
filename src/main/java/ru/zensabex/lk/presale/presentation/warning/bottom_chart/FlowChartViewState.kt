/*
 * Immutable screen state for the flow chart, with chart points derived from the quotation history.
 */
package ru.zensabex.lk.presale.presentation.warning.bottom_chart

import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.chart.domain.model.toChartDataFromAdsFund

data class FlowChartViewState(
    val productName: String,
    val history: ProductQuotationHistory?,
    val pressedItem: ChartOutputData = ChartOutputData.Empty,
) {
    /**
     * Declared outside the constructor, so equals ignores it and each copy recomputes it; it is
     * null if history or its items are null.
     */
    val chartData: List<ChartInputData>? = history?.items?.toChartDataFromAdsFund()
}
