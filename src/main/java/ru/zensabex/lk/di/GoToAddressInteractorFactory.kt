/*
 * Builds a GoToAddressInteractor from two CRM interactors and the JWT repository found in the Koin
 * scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.crm.SendCrmAndPushSubscribeInteractor
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.registration.GoToAddressInteractor
import ru.zensabex.lk.domain.repository.JwtRepository

/**
 * Both CRM interactors are separate types, so each needs its own definition; scope.get throws if
 * either is absent.
 */
val goToAddressInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GoToAddressInteractor(
            scope.get<SendCrmEventInteractor>(),
            scope.get<SendCrmAndPushSubscribeInteractor>(),
            scope.get<JwtRepository>()
        )
    }
