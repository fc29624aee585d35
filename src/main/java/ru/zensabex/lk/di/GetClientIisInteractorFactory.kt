/*
 * Creates a GetClientIisInteractor around a GetDayDashboardInteractor taken from the calling Koin
 * scope, so that interactor must be resolvable there.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetClientIisInteractor

class GetClientIisInteractorFactory : Function2<Scope, ParametersHolder, GetClientIisInteractor> {

    /**
     * Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClientIisInteractor {
        return GetClientIisInteractor(scope.get<GetDayDashboardInteractor>())
    }
}
