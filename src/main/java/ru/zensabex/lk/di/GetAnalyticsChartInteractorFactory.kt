/*
 * Builds a GetAnalyticsChartInteractor for Koin, taking the filter and dashboard repositories from
 * the invoking scope and ignoring the ParametersHolder.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.domain.interactor.chart.GetAnalyticsChartInteractor

class GetAnalyticsChartInteractorFactory : Function2<Scope, ParametersHolder, GetAnalyticsChartInteractor> {

    /**
     * FilterRepository goes first and DashboardRepository second, matching the constructor's
     * positional order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAnalyticsChartInteractor {
        return GetAnalyticsChartInteractor(
            scope.get<FilterRepository>(),
            scope.get<DashboardRepository>(),
        )
    }
}
