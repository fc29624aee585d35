/*
 * Builds the list of the client's active portfolio products. Guests get an empty list without any
 * dashboard call. Otherwise the day dashboard is fetched once, and its funds and contracts are
 * each filtered by their own allowed-status list. Contracts are then narrowed by the IIS type 3
 * toggle, and both lists are joined and deduplicated.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.portfolio.ProductStatus
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetActiveProductsInPortfolioInteractor(
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
    private val accountProvider: AccountProvider,
    private val featureToggler: FeatureToggler
) {

    suspend operator fun invoke(): List<ClientProduct> {
        if (accountProvider.isGuest) {
            return emptyList()
        }
        val dashboard = getDayDashboardInteractor.invoke()
        val funds = dashboard.funds.funds.filter {
            fundAllowedStatuses.contains(it.productStatus)
        }
        val contracts = dashboard.contracts.contracts.filter {
            duAllowedStatuses.contains(it.productStatus)
        }

        // Funds come first, then contracts; distinct keeps the first occurrence of equal products
        // and relies on ClientProduct equality.
        return (funds + filterIIs3(contracts)).distinct()
    }

    // With the new IIS type enabled, only new-style IIS contracts are kept
    private suspend fun filterIIs3(contracts: List<ClientProduct.Contract>): List<ClientProduct.Contract> =
        if (featureToggler.isEnabled(Feature.IIS_TYPE_3)) {
            contracts.filter {
                if (it.type.isIis) {
                    it.isNewIis
                } else {
                    true
                }
            }
        } else {
            contracts
        }
}

internal val fundAllowedStatuses = listOf(
    ProductStatus.Normal,
    ProductStatus.NormalWithOperation,
    ProductStatus.Pending,
    ProductStatus.PendingWithMoney,
    ProductStatus.OpenedZero
)
/**
 * This is fundAllowedStatuses without OpenedZero, so an opened zero-balance contract is excluded
 * while such a fund is shown. Order is irrelevant because only contains is used.
 */
internal val duAllowedStatuses = listOf(
    ProductStatus.Normal,
    ProductStatus.NormalWithOperation,
    ProductStatus.PendingWithMoney,
    ProductStatus.Pending
)
