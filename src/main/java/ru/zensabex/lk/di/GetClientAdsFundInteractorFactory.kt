/*
 * Supplies a Koin definition lambda that builds a GetClientAdsFundInteractor around the
 * GetDayDashboardInteractor found in the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetClientAdsFundInteractor

val GetClientAdsFundInteractorFactory: Scope.(ParametersHolder) -> GetClientAdsFundInteractor = {
    GetClientAdsFundInteractor(
        getDayDashboardInteractor = get<GetDayDashboardInteractor>()
    )
}
