/*
 * Creates a ClientSignProductRiskProfileInteractor from the PurchaseRepository resolved in the
 * calling Koin scope, and does not use passed parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.otp.ClientSignProductRiskProfileInteractor
import ru.zensabex.lk.domain.repository.PurchaseRepository

/**
 * Because it implements Function2<Scope, ParametersHolder, T>, an instance can serve as a Koin
 * definition lambda.
 */
class ClientSignProductRiskProfileInteractorFactory :
    Function2<Scope, ParametersHolder, ClientSignProductRiskProfileInteractor> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ClientSignProductRiskProfileInteractor {
        return ClientSignProductRiskProfileInteractor(scope.get<PurchaseRepository>())
    }
}
