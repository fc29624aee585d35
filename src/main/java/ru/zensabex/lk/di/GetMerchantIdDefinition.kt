/*
 * Koin definition that creates GetMerchantIdInteractorImpl from the AcquiringRepository found in
 * the calling scope; GetPaymentMethodDefinition pulls this interactor in as its first dependency.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.payment.GetMerchantIdInteractor
import ru.zensabex.lk.domain.interactor.payment.GetMerchantIdInteractorImpl
import ru.zensabex.lk.domain.repository.AcquiringRepository

internal object GetMerchantIdDefinition : (Scope, ParametersHolder) -> GetMerchantIdInteractor {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMerchantIdInteractor =
        GetMerchantIdInteractorImpl(scope.get<AcquiringRepository>())
}
