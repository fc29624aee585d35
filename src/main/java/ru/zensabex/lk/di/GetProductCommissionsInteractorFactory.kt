/*
 * Supplies a Koin definition lambda that builds a GetProductCommissionsInteractor from the filter
 * repository, HistoryRepositoryV1 and FeatureToggler found in the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.domain.interactor.product.GetProductCommissionsInteractor
import ru.zensabex.lk.domain.repository.HistoryRepositoryV1
import ru.zensabex.toggler.FeatureToggler

/**
 * FeatureToggler is resolved in the same way as the repositories, so it must be registered in the
 * same scope.
 */
val GetProductCommissionsInteractorFactory: Scope.(ParametersHolder) -> GetProductCommissionsInteractor = {
    GetProductCommissionsInteractor(
        filterRepository = get<FilterRepository>(),
        historyRepository = get<HistoryRepositoryV1>(),
        featureToggler = get<FeatureToggler>()
    )
}
