/*
 * Supplies a Koin definition lambda that builds a CollectionPaymentInteractor from the purchase,
 * client-offer and tariff repositories and a GetOrderItemInteractor, all resolved from the calling
 * scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.otp.CollectionPaymentInteractor
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.lk.domain.repository.TariffRepository

/**
 * Named arguments bind each resolved dependency to its constructor parameter, so reordering these
 * lines changes nothing.
 */
val CollectionPaymentInteractorFactory: Scope.(ParametersHolder) -> CollectionPaymentInteractor = {
    CollectionPaymentInteractor(
        purchaseRepository = get<PurchaseRepository>(),
        clientOfferRepository = get<ClientOfferRepository>(),
        tariffRepository = get<TariffRepository>(),
        getOrderItemInteractor = get<GetOrderItemInteractor>(),
    )
}
