/*
 * Creates an UpdateStringsInteractor from the LexemRepository resolved in the invoking Koin scope,
 * and does not use passed parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.UpdateStringsInteractor
import ru.zensabex.lk.domain.repository.LexemRepository

class UpdateStringsInteractorFactory : Function2<Scope, ParametersHolder, UpdateStringsInteractor> {

    /**
     * scope.get throws if LexemRepository is undefined.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateStringsInteractor {
        return UpdateStringsInteractor(scope.get<LexemRepository>())
    }
}
