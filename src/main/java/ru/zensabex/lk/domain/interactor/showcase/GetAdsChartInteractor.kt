/*
 * Loads the yield chart for a showcase product that is identified by either a fund id or a
 * strategy id, with currency defaulting to RUB. A fund id takes priority: its new-revenue flag is
 * fetched first and passed to the fund indicators chart, which is then converted to
 * ProductQuotationHistory. Without a fund id, the strategy chart is returned as is, or null when
 * neither id is set.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.model.product.toProductQuotation
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.product.GetFundNewRevenueInteractor

class GetAdsChartInteractor(
    private val dashboardRepository: DashboardRepository,
    private val getFundNewRevenueInteractor: GetFundNewRevenueInteractor
) {

    suspend operator fun invoke(
        id: ProductId,
        period: DatePeriod,
        currency: Currency? = null
    ): ProductQuotationHistory? {
        val actualCurrency = currency ?: Currency.RUB
        val fundId = id.fundId
        if (fundId == null) {
            val strategyId = id.strategyId ?: return null
            return dashboardRepository.getStrategyYieldChart(
                strategyId = strategyId.value,
                currency = actualCurrency.code,
                period = period
            )
        }
        // Must run before the chart request because its result becomes withNewRevenue; isClient is
        // fixed to false here.
        val newRevenue = getFundNewRevenueInteractor.invoke(fundId = fundId.value, isClient = false)
        return dashboardRepository.getFundHistoryIndicatorsChart(
            fundId = fundId.value,
            currency = actualCurrency.code,
            period = period,
            withNewRevenue = newRevenue
        ).toProductQuotation()
    }
}
