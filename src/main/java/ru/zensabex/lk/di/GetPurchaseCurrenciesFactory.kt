/*
 * Returns a new GetPurchaseCurrenciesInteractor on each invoke; it takes no dependencies, so scope
 * and params go unused.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.payment.GetPurchaseCurrenciesInteractor

class GetPurchaseCurrenciesFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetPurchaseCurrenciesInteractor()
}
