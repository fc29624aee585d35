/*
 * Builds a ChangePasswordInteractor for Koin by resolving its two dependencies from the scope it
 * is invoked with, and ignores the ParametersHolder.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.lk.domain.interactor.settings.ChangePasswordInteractor
import ru.zensabex.lk.domain.repository.SecurityRepository

class ChangePasswordInteractorFactory : Function2<Scope, ParametersHolder, ChangePasswordInteractor> {

    /**
     * Arguments are positional, so their order must match the interactor's constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePasswordInteractor {
        return ChangePasswordInteractor(
            scope.get<SecurityRepository>(),
            scope.get<UpdateClientTokenInteractor>(),
        )
    }
}
