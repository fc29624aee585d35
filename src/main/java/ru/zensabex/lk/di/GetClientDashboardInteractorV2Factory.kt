/*
 * Assembles GetClientDashboardInteractorV2 for Koin from four repositories, a FeatureToggler and
 * ShowReferralProductInteractor, each looked up in the scope passed to invoke.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.RecommendProductsRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.domain.interactor.showcase.GetClientDashboardInteractorV2
import ru.zensabex.lk.referral.domain.intetactor.ShowReferralProductInteractor
import ru.zensabex.toggler.FeatureToggler

class GetClientDashboardInteractorV2Factory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Arguments are bound by position, so their order must follow the constructor's. Each
     * scope.get throws if the scope has no definition for that type, and every call constructs a
     * new interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetClientDashboardInteractorV2(
                    scope.get<FilterRepository>(),
                    scope.get<DashboardRepository>(),
                    scope.get<SpecialConfigRepository>(),
                    scope.get<RecommendProductsRepository>(),
                    scope.get<FeatureToggler>(),
                    scope.get<ShowReferralProductInteractor>(),
            )
}
