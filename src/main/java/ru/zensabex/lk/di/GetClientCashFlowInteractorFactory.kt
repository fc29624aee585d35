/*
 * Koin definition function that creates a GetClientCashFlowInteractor backed only by the
 * DashboardRepository resolved from the calling scope; the parameters holder goes unused.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientCashFlowInteractor

class GetClientCashFlowInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        return GetClientCashFlowInteractor(
            dashboardRepository = scope.get(DashboardRepository::class),
        )
    }
}
