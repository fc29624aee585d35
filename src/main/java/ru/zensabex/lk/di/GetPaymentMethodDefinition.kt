/*
 * Koin definition that assembles GetPaymentMethodInteractor from seven dependencies resolved in
 * the calling scope: the merchant-id and SBP interactors, which GetMerchantIdDefinition and
 * GetSbpInteractorDefinition can supply, a Clock, the ConfigProvider, the scoped bindings
 * interactor, and the AB account status interactor and repository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.core.Clock
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.GetPaymentMethodInteractor
import ru.zensabex.lk.domain.interactor.GetSbpInteractor
import ru.zensabex.lk.domain.interactor.payment.GetMerchantIdInteractor

internal object GetPaymentMethodDefinition : (Scope, ParametersHolder) -> GetPaymentMethodInteractor {

    /**
     * The arguments are positional, so their order must match the GetPaymentMethodInteractor
     * constructor; each lookup fails if its type has no binding in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPaymentMethodInteractor =
        GetPaymentMethodInteractor(
            scope.get<GetMerchantIdInteractor>(),
            scope.get<Clock>(),
            scope.get<ConfigProvider>(),
            scope.get<GetSbpInteractor>(),
            scope.get<GetScopedBindingsInteractor>(),
            scope.get<GetABAccountStatusInteractor>(),
            scope.get<ABAccountRepository>()
        )
}
