/*
 * Koin definition that wraps the resolved GetProductInfoInteractor in a GetOrderItemInteractorImpl
 * and exposes it only through the GetOrderItemInteractor interface, so callers never depend on the
 * implementation class.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractorImpl

internal object GetOrderItemDefinition : (Scope, ParametersHolder) -> GetOrderItemInteractor {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetOrderItemInteractor =
        GetOrderItemInteractorImpl(scope.get<GetProductInfoInteractor>())
}
