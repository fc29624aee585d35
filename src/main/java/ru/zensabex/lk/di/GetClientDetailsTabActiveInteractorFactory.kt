/*
 * Koin definition function that creates a GetClientDetailsTabActiveInteractor from the scope's
 * DashboardRepository; call-time parameters are ignored, and the instance comes back as Any, so
 * the registration decides its type.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientDetailsTabActiveInteractor

class GetClientDetailsTabActiveInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        return GetClientDetailsTabActiveInteractor(
            dashboardRepository = scope.get(DashboardRepository::class),
        )
    }
}
