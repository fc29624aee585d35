/*
 * Supplies Koin with DisclaimersInteractor instances built from a DisclaimersRepository and an
 * AuthRepository taken from the current scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.lk.domain.interactor.DisclaimersInteractor

class DisclaimersInteractorFactory : Function2<Scope, ParametersHolder, DisclaimersInteractor> {
    /**
     * Arguments are resolved left to right and passed by position, so their order must match the
     * DisclaimersInteractor constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisclaimersInteractor= DisclaimersInteractor(scope.get<DisclaimersRepository>(), scope.get<AuthRepository>())
}
