/*
 * Supplies Koin with a way to build GetClientProductAboutInteractorV3 by resolving its two
 * collaborators from whatever scope invokes this factory.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductAboutInteractorV3
import ru.zensabex.lk.domain.interactor.showcase.GetClientIntervalBlockInteractor

class GetClientProductAboutInteractorV3Factory :
    Function2<Scope, ParametersHolder, GetClientProductAboutInteractorV3> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClientProductAboutInteractorV3 {
        // The call ignores the parameters and builds a new instance from a DashboardRepository and
        // a GetClientIntervalBlockInteractor; scope.get fails if either type has no definition.
        return GetClientProductAboutInteractorV3(
            scope.get<DashboardRepository>(),
            scope.get<GetClientIntervalBlockInteractor>()
        )
    }
}
