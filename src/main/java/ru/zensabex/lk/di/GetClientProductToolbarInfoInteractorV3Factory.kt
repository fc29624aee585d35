/*
 * Supplies Koin with a constructor function for GetClientProductToolbarInfoInteractorV3, which
 * depends on three repositories plus two other interactors. GetClientProductAboutInteractorV3 is
 * among those interactors, so resolving this type also pulls in that interactor's own
 * dependencies.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientDetailsTabActiveInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductAboutInteractorV3
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductToolbarInfoInteractorV3

class GetClientProductToolbarInfoInteractorV3Factory :
    Function2<Scope, ParametersHolder, GetClientProductToolbarInfoInteractorV3> {
    override fun invoke(scope: Scope, parameters: ParametersHolder):GetClientProductToolbarInfoInteractorV3 {
        // Resolution happens in argument order, so a missing definition for any of the five types
        // aborts construction at the first one absent; the trailing comma is permitted Kotlin
        // syntax.
        return GetClientProductToolbarInfoInteractorV3(
            scope.get<DashboardRepository>(),
            scope.get<FilterRepository>(),
            scope.get<NewsBannersRepository>(),
            scope.get<GetClientProductAboutInteractorV3>(),
            scope.get<GetClientDetailsTabActiveInteractor>(),
        )
    }
}
