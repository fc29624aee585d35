/*
 * Creates a RiskProfileSavingInteractor from the RiskProfileRepository resolved in the calling
 * Koin scope, and ignores the ParametersHolder.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.domain.interactor.otp.RiskProfileSavingInteractor

class RiskProfileSavingInteractorFactory : Function2<Scope, ParametersHolder, RiskProfileSavingInteractor> {

    /**
     * Resolution fails if RiskProfileRepository is undefined.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RiskProfileSavingInteractor {
        return RiskProfileSavingInteractor(scope.get<RiskProfileRepository>())
    }
}
