/*
 * Creates a GetDefaultAmountsInteractor from the PurchaseRepository resolved in the invoking Koin
 * scope, and does not use parameters passed at resolution.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.payment.GetDefaultAmountsInteractor
import ru.zensabex.lk.domain.repository.PurchaseRepository

class GetDefaultAmountsInteractorFactory : Function2<Scope, ParametersHolder, GetDefaultAmountsInteractor> {

    /**
     * Resolution throws if PurchaseRepository is undefined.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDefaultAmountsInteractor {
        return GetDefaultAmountsInteractor(scope.get<PurchaseRepository>())
    }
}
