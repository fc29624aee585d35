/*
 * Binds the core-module interface GetPaymentNavigationByIdInteractor to its implementation in this
 * module, built from two dependencies resolved from the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.interactor.GetPaymentNavigationByIdInteractor
import ru.zensabex.lk.domain.interactor.GetPaymentNavigationByIdInteractorImpl

/**
 * The parameters holder is ignored, and both dependencies are looked up by type on each
 * invocation.
 */
internal val GetPaymentNavigationByIdInteractorFactory:
    (Scope, ParametersHolder) -> GetPaymentNavigationByIdInteractor = { scope, _ ->
    GetPaymentNavigationByIdInteractorImpl(
        adsRepository = scope.get(),
        getPaymentNavigationInteractor = scope.get(),
    )
}
