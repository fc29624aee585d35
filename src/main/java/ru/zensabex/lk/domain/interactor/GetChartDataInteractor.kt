/*
 * Builds the data for one ads product's showcase screen: the short product form, an optional price
 * history chart and the filter state that goes with it. getChart turns the product's calculation
 * dates into the full available range. getVisualPeriods picks the filter options and the selected
 * option from that range. The chart is then requested for the selected option's dates. When any of
 * these steps yields nothing, history and filterState are both null, while the product is still
 * returned.
 */
package ru.zensabex.lk.domain.interactor

import kotlinx.coroutines.coroutineScope
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.product.detail.toShort
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays
import ru.zensabex.lk.domain.interactor.showcase.GetAdsChartInteractor
import ru.zensabex.lk.domain.model.showcase.ShowcaseChartData
import ru.zensabex.lk.util.Quadruple

class GetChartDataInteractor(
    private val adsRepository: AdsRepository,
    private val getChartInteractor: GetAdsChartInteractor,
) {

    suspend operator fun invoke(
        id: ProductId,
    ): ShowcaseChartData = coroutineScope {
        val fullProduct = adsRepository.getFullAdsProduct(id)
        val product = fullProduct.toShort()
        val chartData = getChart(fullProduct)
        val chart = chartData?.first
        // The first Quadruple component is skipped because it is already held in chart.
        val days = chartData?.let { (_, visualPeriods, selected, maxPeriod) ->
            NewHistoryDays(
                maxPeriod = maxPeriod,
                visiblePeriods = visualPeriods,
                selectedPeriod = selected,
            )
        }
        ShowcaseChartData(
            history = chart,
            filterState = days,
            ads = product,
        )
    }

    private suspend fun getChart(
        product: FullAdsProduct,
    ): Quadruple<ProductQuotationHistory, List<NewDaysPeriod>, NewDaysPeriod, DatePeriod>? {
        // A disabled chart or a missing min or max calculation date ends the chart path with null.
        if (!product.chartAvailable) return null
        val minCalc = product.minCalcDate
        val maxCalc = product.maxCalcDate
        if (maxCalc == null || minCalc == null) return null
        val maxDatePeriod = DatePeriod(minCalc, maxCalc)
        val (selectedPeriod, visualPeriods) = getVisualPeriods(product, maxDatePeriod)
        // The selected option is turned into concrete dates that end at the last calculation date.
        val chartPeriod = selectedPeriod.getDatePeriod(maxDatePeriod.to)
        val chart = getChartInteractor.invoke(
            id = product.identifier,
            period = chartPeriod,
            currency = product.currency,
        ) ?: return null
        return Quadruple(
            chart,
            visualPeriods,
            selectedPeriod,
            maxDatePeriod
        )
    }

    private fun getVisualPeriods(
        product: FullAdsProduct,
        maxDatePeriod: DatePeriod
    ): Pair<NewDaysPeriod, List<NewDaysPeriod>> {
        val defaultDatePeriod = product.defaultFilterPeriod
        // Missing ends of the default filter are filled from the full range, so (null, X) becomes
        // (minCalc, X).
        val calendarPeriod = defaultDatePeriod?.let { period ->
            DatePeriod(
                period.first ?: maxDatePeriod.from,
                period.second ?: maxDatePeriod.to
            )
        }
        val calendar = NewDaysPeriod.Calendar(
            maxDatePeriod = maxDatePeriod,
            selectedDatePeriod = calendarPeriod
        )
        val visualPeriods = mutableListOf<NewDaysPeriod>()
        val maxDays = maxDatePeriod.daysBetween
        // Candidate period lengths in days. Only the ones that fit inside the full range are kept.
        val predefined = intArrayOf(
            7,
            14,
            30,
            90,
            6 * 30,
            365,
            2 * 365,
            3 * 365,
            4 * 365
        )
        val appropriateDays = ArrayList<Int>()
        for (period in predefined) {
            if (period <= maxDays) {
                appropriateDays.add(period)
            }
        }
        val predefinedPeriods = ArrayList<NewDaysPeriod>()
        // Only the four longest fitting lengths are used. For example, 200 days keeps 7, 14, 30,
        // 90 and 180, and then uses 14, 30, 90 and 180.
        for (period in appropriateDays.takeLast(4)) {
            // Whole-year lengths become Years, so 730 becomes Years(2). A length of 180 stays
            // Days(180).
            val newDayPeriod = if (period >= 365) {
                NewDaysPeriod.Years(year = period / 365)
            } else {
                NewDaysPeriod.Days(days = period)
            }
            predefinedPeriods.add(newDayPeriod)
        }
        // The options are ordered as the calendar first, then up to four preset periods, then ALL
        // covering the full range.
        visualPeriods.add(calendar)
        visualPeriods.addAll(predefinedPeriods.takeLast(4))
        visualPeriods.add(NewDaysPeriod.ALL(maxDatePeriod))
        // The calendar is preselected only when the product supplies a default filter. Otherwise
        // the last option, ALL, is selected.
        val selectedPeriod = if (calendar.selectedDatePeriod != null) {
            calendar
        } else {
            visualPeriods.last()
        }
        return Pair(selectedPeriod, visualPeriods)
    }

}
