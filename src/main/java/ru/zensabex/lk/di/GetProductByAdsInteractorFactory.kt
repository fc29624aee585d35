/*
 * Koin definition function that produces GetProductByAdsInteractor from three repositories in the
 * calling scope: ads, dashboard and filter. The ParametersHolder is unused, so every call resolves
 * the same three types.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetProductByAdsInteractor
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository

class GetProductByAdsInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        return GetProductByAdsInteractor(
            adsRepository = scope.get(AdsRepository::class),
            dashboardRepository = scope.get(DashboardRepository::class),
            filterRepository = scope.get(FilterRepository::class),
        )
    }
}
