/*
 * Supplies IisOneClickDeductionInteractor for Koin, built on the ClientContractsRepository from
 * the scope. GetShowcaseProductsInteractorFactory draws on the same repository type.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.otp.IisOneClickDeductionInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository

class IisOneClickDeductionInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            IisOneClickDeductionInteractor(scope.get<ClientContractsRepository>())
}
