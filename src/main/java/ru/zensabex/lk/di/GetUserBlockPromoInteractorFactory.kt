/*
 * Builds a GetUserBlockPromoInteractor from a ScopeStrategy, the UserContext and a FeatureToggler,
 * all fetched from the scope passed to invoke.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.promo.GetUserBlockPromoInteractor
import ru.zensabex.toggler.FeatureToggler

internal class GetUserBlockPromoInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val strategy: ScopeStrategy = scope.get()
        val userContext: UserContext = scope.get()
        val featureToggler: FeatureToggler = scope.get()
        // Dependencies are resolved on every invoke from the given scope, so the interactor
        // receives whatever instances that scope's definitions yield at that moment.
        return GetUserBlockPromoInteractor(strategy, userContext, featureToggler)
    }
}
