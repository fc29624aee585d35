/*
 * Assembles a GetCollectionOrderInteractor from three repositories, the account provider and a
 * GetOrderItemInteractor, all looked up in the Koin scope passed to invoke, while params is
 * ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.lk.domain.interactor.collections.GetCollectionOrderInteractor
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.lk.domain.repository.TariffRepository

class GetCollectionOrderFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Dependencies are resolved one by one in the order written before the constructor runs,
        // so a missing definition fails with an exception and no interactor exists.
        val clientOfferRepository = scope.get<ClientOfferRepository>()
        val purchaseRepository = scope.get<PurchaseRepository>()
        val tariffRepository = scope.get<TariffRepository>()
        val accountProvider = scope.get<AccountProvider>()
        // GetOrderItemInteractor is taken from the scope rather than built here, so it needs its
        // own definition in a loaded module.
        val getOrderItemInteractor = scope.get<GetOrderItemInteractor>()
        return GetCollectionOrderInteractor(
            clientOfferRepository = clientOfferRepository,
            purchaseRepository = purchaseRepository,
            tariffRepository = tariffRepository,
            accountProvider = accountProvider,
            getOrderItemInteractor = getOrderItemInteractor
        )
    }
}
