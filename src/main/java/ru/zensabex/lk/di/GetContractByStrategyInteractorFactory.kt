/*
 * Supplies a Koin definition lambda that builds a GetContractByStrategyInteractor, whose only
 * dependency, GetDayDashboardInteractor, is resolved from the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetContractByStrategyInteractor

val GetContractByStrategyInteractorFactory: Scope.(ParametersHolder) -> GetContractByStrategyInteractor = {
    GetContractByStrategyInteractor(
        getDayDashboardInteractor = get<GetDayDashboardInteractor>()
    )
}
