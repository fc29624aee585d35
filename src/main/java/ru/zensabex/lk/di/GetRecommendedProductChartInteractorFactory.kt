/*
 * Builds a GetRecommendedProductChartInteractor from the ads, filter and dashboard repositories
 * resolved in the calling Koin scope, and ignores the ParametersHolder.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.domain.interactor.GetRecommendedProductChartInteractor

class GetRecommendedProductChartInteractorFactory :
    Function2<Scope, ParametersHolder, GetRecommendedProductChartInteractor> {

    /**
     * AdsRepository comes first here, while GetAnalyticsChartInteractorFactory starts with
     * FilterRepository, so each argument order must match its own constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRecommendedProductChartInteractor {
        return GetRecommendedProductChartInteractor(
            scope.get<AdsRepository>(),
            scope.get<FilterRepository>(),
            scope.get<DashboardRepository>()
        )
    }
}
