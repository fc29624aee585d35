/*
 * Supplies Koin with a constructor function for GetProductInfoInteractor, whose only dependency is
 * DashboardRepository.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.repository.DashboardRepository

class GetProductInfoInteractorFactory : Function2<Scope, ParametersHolder, GetProductInfoInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetProductInfoInteractor {
        // Each call yields a new interactor; the parameters holder is never consulted.
        return GetProductInfoInteractor(scope.get<DashboardRepository>())
    }
}
