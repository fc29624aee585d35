/*
 * Constructs GetFundNewRevenueInteractor with the DashboardRepository, AdsRepository and
 * FeatureToggler from the given Koin scope, in that positional order. The ParametersHolder is
 * unused, so nothing can be passed per call.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.product.GetFundNewRevenueInteractor
import ru.zensabex.toggler.FeatureToggler

class GetFundNewRevenueInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetFundNewRevenueInteractor(scope.get<DashboardRepository>(), scope.get<AdsRepository>(), scope.get<FeatureToggler>())
}
