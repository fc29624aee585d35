/*
 * Supplies Koin with a constructor function for GetIndividualOfferByIdInteractor, mixing lk-module
 * and core repositories with GetCollectionOrderInteractor, all resolved from the calling scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.lk.domain.interactor.collections.GetCollectionOrderInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetIndividualOfferByIdInteractor
import ru.zensabex.lk.domain.repository.ClientOfferRepository

class GetIndividualOfferByIdInteractorFactory : Function2<Scope, ParametersHolder, GetIndividualOfferByIdInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndividualOfferByIdInteractor {
        // The order ClientOfferRepository, GetCollectionOrderInteractor, DataActualityRepository,
        // ShowcaseHotspotsInfoRepository must follow the constructor, and every one of the four
        // must be registered or scope.get throws.
        return GetIndividualOfferByIdInteractor(
            scope.get<ClientOfferRepository>(),
            scope.get<GetCollectionOrderInteractor>(),
            scope.get<DataActualityRepository>(),
            scope.get<ShowcaseHotspotsInfoRepository>(),
        )
    }
}
