/*
 * Builds the list of products a client can top up on the product-selection screen, paired with the
 * ADS_PRODUCTS scope flag. invoke loads the client dashboard in RUB for the stored filter period,
 * then filter merges fund and contract candidates, each gated by its own purchase scope. It drops
 * blacklisted products for AB payments, sorts the rest by allocation descending, and appends
 * interval funds that are closed for purchase. The status lists at the end of the file are shared
 * by the fund and contract filters.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.core.domain.model.depricated.ContractState
import ru.zensabex.core.domain.model.portfolio.ClientDashboard
import ru.zensabex.core.domain.model.portfolio.PortfolioContracts
import ru.zensabex.core.domain.model.portfolio.PortfolioFunds
import ru.zensabex.core.domain.model.portfolio.ProductStatus
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.presentation.product.ProductSelectItem

class ProductSelectInteractor(
    private val filterRepository: FilterRepository,
    private val portfolioRepositoryImpl: DashboardRepository,
    private val scopeStrategy: ScopeStrategy,
    private val abAccountRepository: ABAccountRepository,
) {

    /**
     * The returned flag comes from the ADS_PRODUCTS scope and does not change which items are in
     * the list.
     */
    suspend operator fun invoke(isAbPayment: Boolean): Pair<List<ProductSelectItem>, Boolean> {
        val baseCurrency = Currency.RUB
        val period = filterRepository.getFilter().period

        val portfolio = portfolioRepositoryImpl.getClientDashboardV1(
            baseCurrency,
            period = period,
        )
        val isIntervalAvailable = scopeStrategy.scopeIsAvailable(ScopeType.ADS_PRODUCTS)

        val available = filter(portfolio, isAbPayment)

        return available to isIntervalAvailable
    }

    private suspend fun filter(
        portfolio: ClientDashboard,
        isAbPayment: Boolean,
    ): List<ProductSelectItem> {

        val isFundsAvailable = scopeStrategy.scopeIsAvailable(ScopeType.FUND_PURCHASE)
        val isContractAvailable = scopeStrategy.scopeIsAvailable(ScopeType.DU_PURCHASE)

        // A branch yields null when its scope is unavailable, and orEmpty turns that into an empty
        // list, so with neither scope the purchasable part is empty.
        val available = (if (isFundsAvailable) {
            filterFunds(portfolio.funds)
        } else null).orEmpty() + (if (isContractAvailable) {
            filterContracts(portfolio.contracts)
        } else null).orEmpty()


        // The blacklist and the descending sort apply only to purchasable items; interval funds
        // keep their own ascending order and always come after them.
        val availableWithAbPayment = available
            .filterAbAccountPayment(isAbPayment)
            .sortedByDescending { product -> product.product.allocation }

        val interval = (if (isFundsAvailable) {
            filterIntervalFunds(portfolio.funds)
        } else null).orEmpty()

        return availableWithAbPayment + interval
    }

    /**
     * Фунды которые можно пополнить
     */
    private fun filterFunds(
        portfolio: PortfolioFunds,
    ): List<ProductSelectItem.Usial> = portfolio.funds
        .filter { product ->
            val isAvailablePortfolioPurchase =
                product.isPurchaseAvailable // продукт насчитывается базой как доступный для покупки
            // Both conditions must hold: a fund marked purchasable but with a status outside
            // availableStatuses is dropped. Indicators are nulled when the net asset value is
            // zero.
            isAvailablePortfolioPurchase and (product.productStatus in availableStatuses)
        }
        .filter { product ->
            !product.isFullBlockedProduct // проверка на полную блокировку продукта
        }
        .map { fund ->
            ProductSelectItem.Usial(
                product = fund,
                indicators = fund.indicators.takeIf { it.netAssetValue.isNotZero }
            )
        }

    private fun filterIntervalFunds(
        portfolio: PortfolioFunds,
    ): List<ProductSelectItem.PifInterval> = portfolio.funds
        .filter { product ->
            val isPif = product.type.isPifInterval
            // This requires the purchase flag to be off, while filterFunds requires it on, so a
            // fund never appears in both lists. The later filter on purchasePeriod.from is what
            // the non-null assertion in map relies on.
            val isNotAvailablePortfolioPurchase = !product.isPurchaseAvailable
            isNotAvailablePortfolioPurchase and isPif
            // интервальный ПИФ, недоступный для покупки
        }
        .filter { product ->
            product.portfolioFund.purchasePeriod?.from != null
        }
        .sortedBy { product -> product.allocation }
        .map { fund ->
            ProductSelectItem.PifInterval(
                product = fund,
                indicators = fund.indicators.takeIf { it.netAssetValue.isNotZero },
                intervalDate = fund.portfolioFund.purchasePeriod!!.from,
            )
        }

    /**
     * Договоры ДУ которые можно пополнить
     */
    private fun filterContracts(
        portfolio: PortfolioContracts
    ): List<ProductSelectItem.Usial> = portfolio.contracts.asSequence()
        .filter { contract ->
            val isStateOk = contract.state in availableDuState
            // A contract is kept only if both its state and its status are accepted, and then only
            // if it is not fully blocked.
            val isStatusOk = contract.productStatus in availableStatuses
            isStateOk and isStatusOk
        }.filter { product ->
            !product.isFullBlockedProduct // проверка на полную блокировку продукта
        }
        .mapNotNull { contract ->
            when (contract.state) {
                // Only opened contracts carry their indicators into the item.
                ContractState.OPENED -> ProductSelectItem.Usial(
                    product = contract,
                    indicators = contract.indicators,
                )
                // Contracts still under check or already signed are shown without indicators. The
                // else branch returns null for other states, which the state filter has already
                // removed.
                ContractState.CONTRACT_CHECK_OPP,
                ContractState.CONTRACT_SIGNED -> ProductSelectItem.Usial(
                    product = contract,
                    indicators = null,
                )
                else -> null
            }
        }
        .toList()

    private suspend fun List<ProductSelectItem.Usial>.filterAbAccountPayment(
        isAbPayment: Boolean,
    ) = if (isAbPayment) {
        // The blacklist is fetched once per call and only for AB payments; items whose productId
        // appears in it are removed.
        val blacklist = abAccountRepository.getAbPaymentBlacklistProducts()
        filter { item -> item.product.productId !in blacklist }
    } else this

}

/**
 * Statuses accepted for both funds and contracts.
 */
internal val availableStatuses = listOf(
    ProductStatus.Normal,
    ProductStatus.NormalWithOperation,
    ProductStatus.PendingWithMoney,
    ProductStatus.Pending,
    ProductStatus.OpenedZero,
)

/**
 * Contract states accepted by filterContracts; each has its own branch in the mapping.
 */
internal val availableDuState = listOf(
    ContractState.OPENED,
    ContractState.CONTRACT_CHECK_OPP,
    ContractState.CONTRACT_SIGNED,
)
