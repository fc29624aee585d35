/*
 * Builds a GetShortProductInteractor for Koin from the DashboardRepository resolved in the current
 * scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.product.GetShortProductInteractor

class GetShortProductInteractorFactory : Function2<Scope, ParametersHolder, GetShortProductInteractor> {
    /**
     * Construction happens on every call, and a missing DashboardRepository definition makes Koin
     * throw here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetShortProductInteractor= GetShortProductInteractor(scope.get<DashboardRepository>())
}
