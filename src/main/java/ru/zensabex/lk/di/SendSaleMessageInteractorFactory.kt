/*
 * Builds a SendSaleMessageInteractor from the DashboardRepository resolved in the Koin scope;
 * without a DashboardRepository definition scope.get throws and no interactor is created.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.SendSaleMessageInteractor

internal class SendSaleMessageInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val dashboardRepository: DashboardRepository = scope.get()
        return SendSaleMessageInteractor(dashboardRepository)
    }
}
