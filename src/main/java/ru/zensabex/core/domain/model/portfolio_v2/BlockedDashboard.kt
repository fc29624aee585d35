/*
 * Groups funds, contracts and IIS entries with per-currency indicators into one serializable
 * blocked dashboard.
 */
package ru.zensabex.core.domain.model.portfolio_v2

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.payment.Currency

data class BlockedDashboard(
    val funds: List<PortfolioProductV2.PortfolioFundV2>,
    val contracts: List<PortfolioProductV2.PortfolioContractV2>,
    val iis: List<PortfolioIis>,
    val indicators: List<Indicators>,
) : Serializable {
    /**
     * Falls back to the first indicator when no currency matches, and throws
     * NoSuchElementException if the indicator list is empty.
     */
    fun getIndicatorBy(currency: Currency): Indicators =
        indicators.firstOrNull { it.currency == currency } ?: indicators.first()
}
