/*
 * Creates a PayByGooglePayInteractor from the AcquiringRepository resolved in the invoking Koin
 * scope, and ignores any passed parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.payment.PayByGooglePayInteractor
import ru.zensabex.lk.domain.repository.AcquiringRepository

class PayByGooglePayInteractorFactory : Function2<Scope, ParametersHolder, PayByGooglePayInteractor> {

    /**
     * Throws if AcquiringRepository cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayByGooglePayInteractor {
        return PayByGooglePayInteractor(scope.get<AcquiringRepository>())
    }
}
