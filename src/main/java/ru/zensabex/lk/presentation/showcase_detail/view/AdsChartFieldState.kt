/*
 * Holds the chart block state of a product detail screen: either loading, or a ready state that
 * takes the product type and a colour from the product, and builds chart points from the optional
 * quotation history in its initializer.
 */
package ru.zensabex.lk.presentation.showcase_detail.view

import java.io.Serializable

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.chart.domain.model.toChartDataFromAdsFund
import ru.zensabex.lk.chart.domain.model.toChartDataFromQuotation
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays

sealed class AdsChartFieldState : Serializable {

    object Loading : AdsChartFieldState()

    data class Show(
        val history: ProductQuotationHistory? = null,
        val filterState: NewHistoryDays? = null,
        val currency: Currency,
        val ads: ShortAdsProduct,
        val chartDataItem: ChartOutputData = ChartOutputData.Empty
    ) : AdsChartFieldState() {

        /**
         * These are declared in the body, so they are left out of the generated equals, hashCode,
         * toString and copy parameters; copy runs init again and derives them anew.
         */
        val type: EnlargedType

        val color: Int

        val chartData: List<ChartInputData>?

        init {
            type = ads.type
            // Falls back to 0 when the image chain yields null.
            color = ads.image?.color ?: 0
            // Stays null when there is no history or no items; the product type picks the fund or
            // the quotation conversion.
            chartData = when {
                type.isPif -> {
                    history?.items?.toChartDataFromAdsFund()
                }

                else -> {
                    history?.items?.toChartDataFromQuotation(false)
                }
            }
        }
    }
}
