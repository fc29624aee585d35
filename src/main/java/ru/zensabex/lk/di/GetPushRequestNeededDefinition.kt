/*
 * Koin definition that returns GetPushRequestNeededInteractorImpl built on the current UserContext
 * and exposes it under the core GetPushRequestNeededInteractor interface, so core code can use
 * this module's implementation.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.GetPushRequestNeededInteractor
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.GetPushRequestNeededInteractorImpl

internal object GetPushRequestNeededDefinition : (Scope, ParametersHolder) -> GetPushRequestNeededInteractor {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPushRequestNeededInteractor {
        return GetPushRequestNeededInteractorImpl(scope.get<UserContext>())
    }
}
