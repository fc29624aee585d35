/*
 * Creates a GetAllProductsInteractor from the Koin scope, passing a GetShowcaseProductsInteractor
 * and a FeatureToggler by position. GetShowcaseProductsInteractorFactory constructs that same
 * interactor type. Call-site parameters are not read.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.showcase.GetAllProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseProductsInteractor
import ru.zensabex.toggler.FeatureToggler

class GetAllProductsInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetAllProductsInteractor(
                    scope.get<GetShowcaseProductsInteractor>(),
                    scope.get<FeatureToggler>(),
            )
}
