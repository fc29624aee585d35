/*
 * Builds GetShowcaseProductsInteractor from the available-ads interactor, the
 * active-portfolio-products interactor, ClientContractsRepository and FeatureToggler, all resolved
 * from the Koin scope. It sits in the middle of a chain with two other factories here: it consumes
 * the type GetAvailableAdsProductsInteractorFactory makes, and GetAllProductsInteractorFactory
 * consumes its result. Each link therefore needs a definition reachable from the scope, or
 * resolution fails at the first missing one.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.showcase.GetActiveProductsInPortfolioInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseProductsInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.toggler.FeatureToggler

class GetShowcaseProductsInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetShowcaseProductsInteractor(
                    scope.get<GetAvailableAdsProductsInteractor>(),
                    scope.get<GetActiveProductsInPortfolioInteractor>(),
                    scope.get<ClientContractsRepository>(),
                    scope.get<FeatureToggler>(),
            )
}
