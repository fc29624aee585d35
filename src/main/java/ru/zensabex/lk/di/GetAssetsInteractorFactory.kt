/*
 * Builds a GetAssetsInteractor by resolving the filter, client contract positions and dashboard
 * repositories from the Koin scope it is invoked with, and does not use runtime parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.domain.interactor.product.GetAssetsInteractor
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository

class GetAssetsInteractorFactory : Function2<Scope, ParametersHolder, GetAssetsInteractor> {

    /**
     * Each scope.get throws if its type has no definition this scope can reach.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAssetsInteractor {
        return GetAssetsInteractor(
            scope.get<FilterRepository>(),
            scope.get<ClientContractPositionsRepository>(),
            scope.get<DashboardRepository>()
        )
    }
}
