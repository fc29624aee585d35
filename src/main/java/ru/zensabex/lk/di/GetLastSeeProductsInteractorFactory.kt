/*
 * Supplies a Koin definition lambda that builds a GetLastSeeProductsInteractor from its repository
 * and a GetAvailableAdsProductsInteractor.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetLastSeeProductsInteractor
import ru.zensabex.lk.domain.repository.LastSeeProductsRepository

/**
 * The nested interactor is resolved from the same receiver scope, so it must be registered there
 * as well.
 */
val GetLastSeeProductsInteractorFactory: Scope.(ParametersHolder) -> GetLastSeeProductsInteractor = {
    GetLastSeeProductsInteractor(
        lastSeeProductsRepository = get<LastSeeProductsRepository>(),
        getAvailableAdsProductsInteractor = get<GetAvailableAdsProductsInteractor>()
    )
}
