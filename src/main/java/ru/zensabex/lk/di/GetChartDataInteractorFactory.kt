/*
 * Produces GetChartDataInteractor instances for Koin from an AdsRepository and a
 * GetAdsChartInteractor resolved in the same scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.GetChartDataInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAdsChartInteractor

class GetChartDataInteractorFactory : Function2<Scope, ParametersHolder, GetChartDataInteractor> {
    /**
     * If GetAdsChartInteractor is registered through GetAdsChartInteractorFactory, resolving it
     * here also resolves DashboardRepository and GetFundNewRevenueInteractor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetChartDataInteractor= GetChartDataInteractor(scope.get<AdsRepository>(), scope.get<GetAdsChartInteractor>())
}
