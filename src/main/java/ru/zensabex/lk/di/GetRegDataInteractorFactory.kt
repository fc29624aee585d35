/*
 * Constructs a GetRegDataInteractor for Koin over the FormRepository available in the invoking
 * scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.repository.FormRepository

class GetRegDataInteractorFactory : Function2<Scope, ParametersHolder, GetRegDataInteractor> {
    /**
     * Uses the same FormRepository type as ChangePersonalDataFromServerInteractorFactory, resolved
     * again on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRegDataInteractor= GetRegDataInteractor(scope.get<FormRepository>())
}
