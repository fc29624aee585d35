/*
 * Wires GetRiskProfileBannerInteractor to a RiskProfileRepository and a GetPurchaseOperation, both
 * fetched from the Koin scope when invoke runs.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.payment.GetPurchaseOperation
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.domain.interactor.showcase.GetRiskProfileBannerInteractor

class GetRiskProfileBannerInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Lookups happen inside invoke, so a missing binding surfaces only when the interactor is
     * requested, not when this factory is created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetRiskProfileBannerInteractor(
                    scope.get<RiskProfileRepository>(),
                    scope.get<GetPurchaseOperation>(),
            )
}
