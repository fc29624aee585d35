/*
 * Supplies Koin with a constructor function for GetClientProductConditionsInteractorV3, wiring in
 * the dashboard and ads repositories taken from the resolving scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductConditionsInteractorV3

class GetClientProductConditionsInteractorV3Factory :
    Function2<Scope, ParametersHolder, GetClientProductConditionsInteractorV3> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClientProductConditionsInteractorV3 {
        // Arguments are positional, so their order must match the interactor's constructor;
        // caller-supplied parameters are not read.
        return GetClientProductConditionsInteractorV3(
            scope.get<DashboardRepository>(),
            scope.get<AdsRepository>()
        )
    }
}
