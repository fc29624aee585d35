/*
 * Koin definition function that builds GetDayDashboardInteractor from the scope's
 * SpecialConfigRepository and DashboardRepository; ProductPaymentInteractorFactory also resolves
 * GetDayDashboardInteractor, so it relies on this definition being registered.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository

class GetDayDashboardInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        return GetDayDashboardInteractor(
            specialConfigRepository = scope.get(SpecialConfigRepository::class),
            dashboardRepository = scope.get(DashboardRepository::class),
        )
    }
}
