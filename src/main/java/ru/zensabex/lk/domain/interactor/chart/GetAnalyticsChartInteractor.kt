/*
 * Loads the portfolio chart for a currency and period, using the saved filter's value for each
 * argument that is null. It returns the items paired with the currency actually used.
 */
package ru.zensabex.lk.domain.interactor.chart

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository

class GetAnalyticsChartInteractor(
    private val filterRepository: FilterRepository,
    private val dashboardRepository: DashboardRepository
) {
    suspend operator fun invoke(requestCurrency: Currency?, requestPeriod: DatePeriod?)
            : Pair<List<ProductMoneyItem>, Currency> {

        val filter = filterRepository.getFilter()
        val currency = requestCurrency ?: filter.currency
        val period = requestPeriod ?: filter.period
        val money = dashboardRepository.getPortfolioChartByPeriod(currency.code, period)
        // Returning the currency tells a caller that passed null which currency the values are in.
        return money to currency
    }
}
