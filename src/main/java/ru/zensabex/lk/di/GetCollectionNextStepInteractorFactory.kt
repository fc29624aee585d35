/*
 * Supplies Koin with a constructor function for GetCollectionNextStepInteractor, which needs
 * nothing from the container.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.collections.GetCollectionNextStepInteractor

class GetCollectionNextStepInteractorFactory : Function2<Scope, ParametersHolder, GetCollectionNextStepInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCollectionNextStepInteractor {
        // Neither scope nor parameters are read; each call just returns a new instance.
        return GetCollectionNextStepInteractor()
    }
}
