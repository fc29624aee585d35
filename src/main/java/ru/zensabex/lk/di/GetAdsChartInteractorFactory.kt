/*
 * Creates a GetAdsChartInteractor for Koin by combining a DashboardRepository with a
 * GetFundNewRevenueInteractor, both resolved from the scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.product.GetFundNewRevenueInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAdsChartInteractor

class GetAdsChartInteractorFactory : Function2<Scope, ParametersHolder, GetAdsChartInteractor> {
    /**
     * GetFundNewRevenueInteractor is itself resolved through Koin, so its own definition and
     * dependencies are resolved as part of this call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAdsChartInteractor= GetAdsChartInteractor(scope.get<DashboardRepository>(), scope.get<GetFundNewRevenueInteractor>())
}
