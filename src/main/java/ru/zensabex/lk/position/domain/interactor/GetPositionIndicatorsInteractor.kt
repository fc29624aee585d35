/*
 * Fetches chart data for one asset over a date period and wraps it in chart models: dynamics in
 * ProductMoneyHistory, profitability in SimplePoints. Both methods follow one rule: a null period
 * or an empty result gives null instead of a model.
 */
package ru.zensabex.lk.position.domain.interactor

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.SimplePoints
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository

class GetPositionIndicatorsInteractor(
    private val repository: ClientContractPositionsRepository,
) {
    suspend operator fun invoke(
        assetId: Long,
        period: DatePeriod?,
        currency: String?,
    ): ProductMoneyHistory? {
        // A null period returns null before any repository call.
        period ?: return null
        val chart = repository.getDynamicsChart(assetId, period, currency)
        // An empty chart yields null rather than an empty ProductMoneyHistory.
        if (chart.isEmpty()) return null
        return ProductMoneyHistory(chart)
    }

    suspend fun invokeYtm(
        assetId: Long,
        period: DatePeriod?,
    ): SimplePoints? {
        period ?: return null
        // Unlike invoke, this call passes no currency to the repository.
        val profitability = repository.getProfitabilityChart(assetId, period)
        if (profitability.isEmpty()) return null
        return SimplePoints(profitability)
    }
}
