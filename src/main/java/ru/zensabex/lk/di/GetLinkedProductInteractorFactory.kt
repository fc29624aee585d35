/*
 * Supplies a Koin definition lambda that builds a GetLinkedProductInteractor from two other
 * showcase interactors and the AdsRepository, all resolved from the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.showcase.GetActiveProductsInPortfolioInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetLinkedProductInteractor

/**
 * The parameter getActiveProductsInteractor receives a GetActiveProductsInPortfolioInteractor, and
 * the named arguments keep that mapping explicit.
 */
val GetLinkedProductInteractorFactory: Scope.(ParametersHolder) -> GetLinkedProductInteractor = {
    GetLinkedProductInteractor(
        getAvailableAdsProductsInteractor = get<GetAvailableAdsProductsInteractor>(),
        adsRepository = get<AdsRepository>(),
        getActiveProductsInteractor = get<GetActiveProductsInPortfolioInteractor>()
    )
}
