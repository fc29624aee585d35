/*
 * Supplies a Koin definition lambda that builds a ChangeExtraLoginInteractor from the security
 * repository, user context and client-token updater found in the calling scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.settings.ChangeExtraLoginInteractor
import ru.zensabex.lk.domain.repository.SecurityRepository

/**
 * If any of the three types has no definition in the receiver scope, Koin's get throws before the
 * interactor is created.
 */
val ChangeExtraLoginInteractorFactory: Scope.(ParametersHolder) -> ChangeExtraLoginInteractor = {
    ChangeExtraLoginInteractor(
        secureRepository = get<SecurityRepository>(),
        userContext = get<UserContext>(),
        updateTokenInteractor = get<UpdateClientTokenInteractor>()
    )
}
