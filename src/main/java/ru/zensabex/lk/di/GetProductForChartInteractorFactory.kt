/*
 * Builds a GetProductForChartInteractor from two other interactors and the AdsRepository, all
 * resolved from the Koin scope it is invoked with, so those interactors need their own definitions
 * too.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.main_screen.GetClientAdsFundInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetContractByStrategyInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetProductForChartInteractor

class GetProductForChartInteractorFactory : Function2<Scope, ParametersHolder, GetProductForChartInteractor> {

    /**
     * Runtime parameters are ignored, and argument order follows the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetProductForChartInteractor {
        return GetProductForChartInteractor(
            scope.get<GetContractByStrategyInteractor>(),
            scope.get<GetClientAdsFundInteractor>(),
            scope.get<AdsRepository>()
        )
    }
}
