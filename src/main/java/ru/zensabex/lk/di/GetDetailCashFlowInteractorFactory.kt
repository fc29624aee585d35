/*
 * Builds GetDetailCashFlowInteractor on top of two other interactors rather than repositories:
 * GetClientDetailsTabActiveInteractor and GetClientCashFlowInteractor, which their own factories
 * create from DashboardRepository. Resolving this one therefore needs both of those definitions
 * reachable from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientCashFlowInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientDetailsTabActiveInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetDetailCashFlowInteractor

class GetDetailCashFlowInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        return GetDetailCashFlowInteractor(
            getClientDetailsTabActiveInteractor = scope.get(GetClientDetailsTabActiveInteractor::class),
            getClientCashFlowInteractor = scope.get(GetClientCashFlowInteractor::class)
        )
    }
}
