/*
 * Builds a GetGuestPaymentMethodInteractor from four scope lookups: the config provider, merchant
 * id interactor, feature toggler and Sbp interactor.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.GetSbpInteractor
import ru.zensabex.lk.domain.interactor.payment.GetMerchantIdInteractor
import ru.zensabex.lk.domain.interactor.registration.GetGuestPaymentMethodInteractor
import ru.zensabex.toggler.FeatureToggler

/**
 * Arguments are resolved left to right in constructor order, and each scope.get throws when its
 * type is unregistered, so all four must be defined.
 */
val getGuestPaymentMethodInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GetGuestPaymentMethodInteractor(
            scope.get<ConfigProvider>(),
            scope.get<GetMerchantIdInteractor>(),
            scope.get<FeatureToggler>(),
            scope.get<GetSbpInteractor>()
        )
    }
