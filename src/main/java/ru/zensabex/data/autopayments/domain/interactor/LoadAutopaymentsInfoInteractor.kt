/*
 * Lists every fund and contract on the day dashboard that can take autopayments, as
 * AutopaymentLoadInfo entries ordered by allocation. invoke fetches the dashboard once, filters
 * funds and contracts separately, maps each through its toProductInfo overload and merges the two
 * lists. Here weight carries each product's allocation instead of a fixed value.
 */
package ru.zensabex.data.autopayments.domain.interactor

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.portfolio.PortfolioContracts
import ru.zensabex.core.domain.model.portfolio.PortfolioFunds
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.autopayments.domain.model.AutopaymentLoadInfo

class LoadAutopaymentsInfoInteractor(
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
) {

    suspend operator fun invoke(): List<AutopaymentLoadInfo> {
        val dashboard = getDayDashboardInteractor()

        val funds = filterFunds(dashboard.funds).map { toProductInfo(it) }
        val contracts = filterContracts(dashboard.contracts).map { toProductInfo(it) }

        // The descending sort is stable, so equal weights keep the funds-before-contracts order.
        // For example, fund 0.2, contract 0.5 and contract 0.2 become contract 0.5, fund 0.2,
        // contract 0.2.
        return (funds + contracts).sortedByDescending { it.weight }
    }

    private fun filterFunds(portfolioFunds: PortfolioFunds): List<ClientProduct.Fund> {
        return portfolioFunds.funds
            .filter { fund ->
                fund.isAutopaymentAvailable && fund.isPurchaseAvailable
            }
    }

    /**
     * Contracts also need acquiringEnabled on their strategy, a check that funds do not get.
     */
    private fun filterContracts(portfolioContracts: PortfolioContracts): List<ClientProduct.Contract> {
        return portfolioContracts.contracts
            .filter { contract ->
                contract.strategy.acquiringEnabled && contract.isAutopaymentAvailable && contract.isPurchaseAvailable
            }
    }

    /**
     * A product with no RUB minimum amount makes error() throw IllegalStateException, which fails
     * the whole list instead of skipping that one product.
     */
    private fun toProductInfo(fund: ClientProduct.Fund): AutopaymentLoadInfo {
        return AutopaymentLoadInfo(
            shortProduct = fund.shortProduct,
            totalAmount = fund.indicators.netAssetValue,
            replenishMinAmount = fund.replenishMinAmounts.find { it.currency == Currency.RUB } ?: error(
                "Не найдены replenishMinAmounts для фонда с id:=${fund.id}"
            ),
            contractNumber = null,
            weight = fund.allocation
        )
    }

    private fun toProductInfo(contract: ClientProduct.Contract): AutopaymentLoadInfo {
        return AutopaymentLoadInfo(
            shortProduct = contract.shortProduct,
            totalAmount = contract.indicators.netAssetValue,
            replenishMinAmount = contract.strategy.replenishMinAmounts.find { it.currency == Currency.RUB } ?: error(
                "Не найдены replenishMinAmounts для контракта с id:=${contract.id}"
            ),
            contractNumber = contract.contractNumber,
            weight = contract.allocation
        )
    }
}
