/*
 * Holds a client's funds and contracts and derives the filtered views callers use: open funds,
 * open contracts, IIS and non-IIS contracts, and combined product lists. Every derived list is
 * built once, when the object is constructed, from the lists passed in. Duplicate strategies are
 * recomputed on each access, and findProduct resolves a product by its specProductId.
 */
package ru.zensabex.core.domain.model.portfolio_lite

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioContractLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioFundLite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.utils.getDuplicatedElements

data class ClientDashboardLite(
    val funds: List<PortfolioFundLite>,
    val contracts: List<PortfolioContractLite>,
) : Serializable {
    val fundsOpen: List<PortfolioFundLite> = funds.filter { !it.isClosed }
    val contractsOpen: List<PortfolioContractLite> = contracts.filter { !it.isClosed }
    /**
     * Keeps every non-IIS contract, closed ones included; only iisOpen also drops closed
     * contracts.
     */
    val du: List<PortfolioContractLite> = contracts.filter { !it.isIis }
    val allProducts: List<PortfolioProductLite> = funds + contracts
    val allOpenProducts: List<PortfolioProductLite> = fundsOpen + contractsOpen
    val iises: List<PortfolioContractLite> = contracts.filter { it.isIis }
    val iisOpen: List<PortfolioContractLite> = iises.filter { !it.isClosed }


    /**
     * Uses the strategy ids of all contracts, open or closed, and passes them to
     * getDuplicatedElements.
     */
    val duplicatedStrategies: Set<StrategyId>
        get() = contracts.map { it.strategyId }.getDuplicatedElements()


    /**
     * Funds are searched before contracts, so a fund wins if both share the id. If neither
     * matches, error throws IllegalStateException instead of returning null.
     */
    fun findProduct(specProductId: SpecProductId): PortfolioProductLite {
        val fund = funds.find { it.specProductId == specProductId }
        if (fund != null) return fund

        val contract = contracts.find { it.specProductId == specProductId }

        return contract ?: error("Didn't find specProductId:=$specProductId in ClientDashboardLite")
    }
}
