/*
 * Creates a ClientSignProductInteractor from the PurchaseRepository found in the calling Koin
 * scope, and ignores any passed parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.otp.ClientSignProductInteractor
import ru.zensabex.lk.domain.repository.PurchaseRepository

class ClientSignProductInteractorFactory : Function2<Scope, ParametersHolder, ClientSignProductInteractor> {

    /**
     * scope.get throws if no PurchaseRepository is defined.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClientSignProductInteractor {
        return ClientSignProductInteractor(scope.get<PurchaseRepository>())
    }
}
