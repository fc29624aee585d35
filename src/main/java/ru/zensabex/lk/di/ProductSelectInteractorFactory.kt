/*
 * Builds a ProductSelectInteractor from filter, dashboard and ScopeStrategy dependencies plus an
 * ABAccountRepository, all resolved in the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.domain.interactor.ProductSelectInteractor

internal class ProductSelectInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val filterRepository: FilterRepository = scope.get()
        val dashboardRepository: DashboardRepository = scope.get()
        val scopeStrategy: ScopeStrategy = scope.get()
        // ABAccountRepository is the only dependency imported from ru.zensabex.abaccount.domain,
        // so a definition for it must be reachable from this scope or scope.get throws.
        val aBAccountRepository: ABAccountRepository = scope.get()
        return ProductSelectInteractor(
            filterRepository,
            dashboardRepository,
            scopeStrategy,
            aBAccountRepository,
        )
    }
}
