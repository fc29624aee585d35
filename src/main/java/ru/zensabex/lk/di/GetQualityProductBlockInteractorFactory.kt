/*
 * Supplies a Koin definition lambda that builds a GetQualityProductBlockInteractor whose only
 * dependency, the AdsRepository, is resolved from the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.showcase.GetQualityProductBlockInteractor

val GetQualityProductBlockInteractorFactory: Scope.(ParametersHolder) -> GetQualityProductBlockInteractor = {
    GetQualityProductBlockInteractor(
        adsRepository = get<AdsRepository>()
    )
}
