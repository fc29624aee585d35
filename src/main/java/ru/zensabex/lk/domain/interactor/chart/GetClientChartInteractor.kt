/*
 * Builds the client's portfolio chart from the saved filter's currency and period, but only when
 * the special config enables charts. It returns null when charts are off or there are no points,
 * so callers see both cases as no chart.
 */
package ru.zensabex.lk.domain.interactor.chart

import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository

class GetClientChartInteractor(
    private val filterRepository: FilterRepository,
    private val dashboardRepository: DashboardRepository,
    private val specialConfigRepository: SpecialConfigRepository
) {
    suspend operator fun invoke(): Pair<ProductMoneyHistory, Currency>? {
        val specialConfig = specialConfigRepository.getSpecialConfig()
        // Checking the config first means the filter and chart are never fetched when charts are
        // disabled.
        if (!specialConfig.showChart) {
            return null
        }
        val filter = filterRepository.getFilter()
        val chartItems = dashboardRepository.getPortfolioChartByPeriod(filter.currency.code, filter.period)
        return if (chartItems.isNotEmpty()) {
            ProductMoneyHistory(chartItems) to filter.currency
        } else {
            null
        }
    }
}
