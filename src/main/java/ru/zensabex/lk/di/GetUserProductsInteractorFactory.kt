/*
 * Returns a new GetUserProductsInteractor on each call; it needs nothing from the scope, and both
 * invoke arguments are ignored.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.main_screen.GetUserProductsInteractor

class GetUserProductsInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GetUserProductsInteractor()
}
