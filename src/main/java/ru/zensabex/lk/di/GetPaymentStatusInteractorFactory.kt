/*
 * Creates a GetPaymentStatusInteractor from the AcquiringRepository resolved in the calling Koin
 * scope, and does not use passed parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.payment.GetPaymentStatusInteractor
import ru.zensabex.lk.domain.repository.AcquiringRepository

class GetPaymentStatusInteractorFactory : Function2<Scope, ParametersHolder, GetPaymentStatusInteractor> {

    /**
     * scope.get throws when AcquiringRepository has no definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPaymentStatusInteractor {
        return GetPaymentStatusInteractor(scope.get<AcquiringRepository>())
    }
}
