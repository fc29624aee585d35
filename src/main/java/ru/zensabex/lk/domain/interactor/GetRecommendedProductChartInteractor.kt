/*
 * Builds the data for a recommended product's chart and returns it together with that product's
 * full details. Loading the product starts first and runs alongside the history request. The
 * period ends at the current filter's end date and starts LL.recommendedProductsYieldMonths months
 * earlier. The product type picks a fund or strategy history, and each history item becomes one
 * chart point with a single yield description.
 */
package ru.zensabex.lk.domain.interactor

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.utils.toLocalDateTime
import ru.zensabex.lk.LL
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.PointDescription
import ru.zensabex.ui.recommendedProductsYieldMonths

class GetRecommendedProductChartInteractor(
    private val adsRepository: AdsRepository,
    private val filterRepository: FilterRepository,
    private val dashboardRepository: DashboardRepository,
) {
    suspend operator fun invoke(id: ProductId): Pair<FullAdsProduct, List<ChartInputData>> = coroutineScope {
        // Started before the history request so both calls overlap; if the history call throws,
        // coroutineScope cancels this one too.
        val product = async { adsRepository.getFullAdsProduct(id) }

        // Only the end of the filter period is used; the start comes from the month count below,
        // e.g. a count of 12 gives a period exactly twelve months long.
        val to = filterRepository.getFilter().period.to
        val from = to.minusMonths(LL.recommendedProductsYieldMonths)
        val period = DatePeriod(from = from, to = to)
        // Both branches ask for RUB values with grouping on and groupAmount 7, so any change to
        // the chart request settings has to be made in both.
        val chart = when (id.type) {
            ProductType.Fund -> {
                dashboardRepository.getFundHistoryIndicatorsChart(
                    fundId = id.requireFundId.value,
                    currency = Currency.RUB.code,
                    period = period,
                    groupNeeded = true,
                    groupAmount = 7,
                ).toChartInputData()
            }

            ProductType.Du -> {
                dashboardRepository.getStrategyHistoryChart(
                    strategyId = id.requireStrategyId.value,
                    currency = Currency.RUB.code,
                    period = period,
                    groupNeeded = true,
                    groupAmount = 7,
                ).toChartInputData()
            }
        }
        // The product is awaited only after the chart is built, so the call takes about as long as
        // the slower request, and a product failure is thrown here.
        product.await() to chart
    }

    /**
     * A null history yields an empty chart instead of an error. The index follows item order, so
     * the first point gets 0.
     */
    private fun ProductMoneyHistory?.toChartInputData(): List<ChartInputData> {
        if (this == null) return emptyList()
        return items.mapIndexed { index, it ->
            ChartInputData(
                dateTime = it.date.toLocalDateTime(),
                value = it.indicators.yieldValue,
                index = index,
                descriptions = getPointDescriptions(it.indicators.yieldValue)
            )
        }
    }

    /**
     * A quotation point uses the quotation amount both as its value and as the "yield"
     * description, so that amount is shown formatted as a percent.
     */
    private fun ProductQuotationHistory?.toChartInputData(): List<ChartInputData> {
        if (this == null) return emptyList()
        return items.mapIndexed { index, it ->
            ChartInputData(
                dateTime = it.date.toLocalDateTime(),
                value = it.value.amount,
                index = index,
                descriptions = getPointDescriptions(it.value.amount)
            )
        }
    }

    /**
     * Gives one description per point, titled "yield", with the value formatted by
     * AlfaFormatter.percent.
     */
    private fun getPointDescriptions(yield: Double): List<PointDescription> {
        return listOf(
            PointDescription(
                title = "yield",
                description = AlfaFormatter.percent(yield)
            )
        )
    }
}
