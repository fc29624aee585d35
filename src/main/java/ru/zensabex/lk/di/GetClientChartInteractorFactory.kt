/*
 * Builds a GetClientChartInteractor from three repositories resolved in the Koin scope; as a
 * Function2 of Scope and ParametersHolder it has the shape of a Koin definition.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.domain.interactor.chart.GetClientChartInteractor

internal class GetClientChartInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The explicit type on each local drives scope.get's type inference, so the annotation
        // alone decides which definition is fetched; a missing one makes scope.get throw before
        // construction.
        val filterRepository: FilterRepository = scope.get()
        val dashboardRepository: DashboardRepository = scope.get()
        val specialConfigRepository: SpecialConfigRepository = scope.get()
        return GetClientChartInteractor(filterRepository, dashboardRepository, specialConfigRepository)
    }
}
