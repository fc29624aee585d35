/*
 * Serializable dashboard of funds, contracts, IIS entries, indicators, currencies and chart
 * intervals. The init block derives product counts and splits IIS entries by closed state once, at
 * construction.
 */
package ru.zensabex.core.domain.model.portfolio_v2

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.payment.Currency

data class ClientDashboardV2(
    val funds: PortfolioFundsV2,
    val contracts: PortfolioContractsV2,
    val iiss: PortfolioIisV2,
    val indicators: List<Indicators>,
    val currencies: List<Currency>,
    val chartIntervals: List<ChartChips>,
    val countDocumentsForSign: Int,
    val availabilityPayments: Boolean,
) : Serializable {

    val openProducts: Int

    val hasAnyProducts: Boolean

    val openedIIses: List<PortfolioIis>

    val closedIIses: List<PortfolioIis>

    /**
     * These values depend only on constructor arguments, so copy() recomputes them, but they stay
     * out of equals; e.g. 2 open funds, 1 open contract and 0 open IIS give openProducts 3.
     */
    init {
        val openFunds = funds.funds.count { !it.closed }
        val openContracts = contracts.contracts.count { !it.closed }
        val openIiss = iiss.iis.count { !it.isClosed }

        openProducts = openFunds + openContracts + openIiss

        // Closed products count here, so this can be true while openProducts is 0.
        hasAnyProducts = funds.funds.isNotEmpty() || contracts.contracts.isNotEmpty() || iiss.iis.isNotEmpty()

        openedIIses = iiss.iis.filter { !it.isClosed }

        closedIIses = iiss.iis.filter { it.isClosed }
    }

    /**
     * Same fallback: an empty indicator list throws.
     */
    fun getIndicatorBy(currency: Currency): Indicators =
        indicators.firstOrNull { it.currency == currency } ?: indicators.first()
}
