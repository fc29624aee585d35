/*
 * Groups a client's funds and contracts with totals, currencies, chart chips and a payments flag,
 * and finds products across both lists. Each lookup searches funds first and only then contracts,
 * returning the first match, so a fund wins when both share an id.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.utils.getDuplicatedElements

data class ClientDashboard(
    val funds: PortfolioFunds,
    val contracts: PortfolioContracts,
    val totals: Totals,
    val currencies: List<Currency>,
    val chartIntervals: List<ChartChips>,
    val availabilityPayments: Boolean,
) : Serializable {
    fun findProductOrNull(specProductId: SpecProductId): ClientProduct? {
        return funds.funds.find { fund -> fund.specProductId == specProductId } ?: contracts.contracts.find { contract -> contract.specProductId == specProductId }
    }

    /**
     * Throws IllegalStateException with the id in the message when no fund or contract matches.
     */
    fun findProduct(specProductId: SpecProductId): ClientProduct {
        return checkNotNull(findProductOrNull(specProductId)) { "Didn't find specProductId:=$specProductId in ClientDashboard" }
    }
    
    fun findProductOrNull(productId: ProductId): ClientProduct? {
        return funds.funds.find { fund -> fund.productId == productId } ?: contracts.contracts.find { contract -> contract.productId == productId }
    }
    
    fun getProducts(): List<ClientProduct> {
        // Funds come before contracts in the combined list.
        return funds.funds + contracts.contracts
    }
    
    /**
     * Only contracts' strategy ids go to getDuplicatedElements; funds are not checked.
     */
    fun getDuplicatedStrategies(): Set<StrategyId> = contracts.contracts.map { it.strategy.id }.getDuplicatedElements()
}
