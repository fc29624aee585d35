/*
 * State of the client portfolio screen: Loading, or Show carrying the dashboard plus UI flags such
 * as expanded sections and whether closed products are visible. When Show is created it builds
 * filtered copies of each product group, keeping every item if showClosedProducts is true and
 * otherwise only items that pass filterClosed. The base-class getters read the dashboard when the
 * state is Show and fall back to fixed defaults on Loading.
 */
package ru.zensabex.lk.presentation.main.view.states

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.portfolio.Filter
import ru.zensabex.core.domain.model.portfolio.PortfolioRecommendation
import ru.zensabex.core.domain.model.portfolio_v2.BlockedDashboard
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIis
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.referral.domain.model.ReferalGiftStatus

sealed class ClientPortfolioState {

    object Loading: ClientPortfolioState()

    data class Show(
        val displayCurrency: Currency,
        val filter: Filter,
        val dashboard: ClientDashboardV2,
        val blockedProducts: BlockedDashboard?,
        val showFullChart: Boolean,
        val showClosedProducts: Boolean,
        val fundsExpand: Boolean,
        val contractsExpand: Boolean,
        val iisExpand: Boolean,
        val blockedExpand: Boolean,
        val recommendations: PortfolioRecommendation,
        val referalGiftStatus: ReferalGiftStatus?,
        val now: LocalDate,
        val duplicatedStrategies: Set<StrategyId>
    ): ClientPortfolioState() {

        /**
         * With showClosedProducts false, a fund with zero net asset value, a non-waiting status
         * and null additionalText is dropped; these derived vals sit outside data-class equality.
         */
        val filteredFunds = dashboard.funds.copy(
            funds = dashboard.funds.funds.filter { showClosedProducts || it.filterClosed() }
        )
        val filteredContracts = dashboard.contracts.copy(
            contracts = dashboard.contracts.contracts.filter { showClosedProducts || it.filterClosed() }
        )
        val filteredIises = dashboard.iiss.copy(
            iis = dashboard.iiss.iis.filter { showClosedProducts || it.filterClosed() }
        )
        /**
         * Stays null when blockedProducts is null; otherwise its funds, contracts and iis lists
         * all get the same closed-product filter.
         */
        val filteredBlockedDashboard = blockedProducts?.copy(
            funds = blockedProducts.funds.filter { showClosedProducts || it.filterClosed() },
            contracts = blockedProducts.contracts.filter { showClosedProducts || it.filterClosed() },
            iis = blockedProducts.iis.filter { showClosedProducts || it.filterClosed() }
        )
    }

    val showDocuments: Boolean
        get() = this is Show && dashboard.countDocumentsForSign > 0

    /**
     * Null on Loading, unlike openProducts, which falls back to 0.
     */
    val documentsCount: Int?
        get() = (this as? Show)?.dashboard?.countDocumentsForSign

    val openProducts: Int
        get() = (this as? Show)?.dashboard?.openProducts ?: 0

    /**
     * Defaults to true on Loading, so the title is shown before the dashboard arrives.
     */
    val showTitle: Boolean
        get() = (this as? Show)?.dashboard?.hasAnyProducts ?: true
}

// True when the product still has assets or is pending, so it stays visible while closed products are hidden.
private fun PortfolioProductV2.PortfolioFundV2.filterClosed() =
    indicators.netAssetValue.amount > 0.0 || status.isWaiting || additionalText != null

/**
 * A contract is kept by the same rule as a fund: positive net assets, a waiting status, or extra
 * text.
 */
private fun PortfolioProductV2.PortfolioContractV2.filterClosed() =
    indicators.netAssetValue.amount > 0.0 || status.isWaiting || additionalText != null

/**
 * Judged only by the RUB indicator and the status; additionalText is not checked here.
 */
private fun PortfolioIis.filterClosed() =
    getIndicatorBy(Currency.RUB).netAssetValue.amount > 0.0 || status.isWaiting
