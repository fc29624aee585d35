/*
 * Builds a ChangePersonalDataFromServerInteractor for Koin from a FormRepository taken from the
 * scope it is invoked with; the Function2 of Scope and ParametersHolder has the same shape as a
 * Koin definition lambda.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.ChangePersonalDataFromServerInteractor
import ru.zensabex.lk.domain.repository.FormRepository

/**
 * Koin factory for ChangePersonalDataFromServerInteractor.
 */
class ChangePersonalDataFromServerInteractorFactory : Function2<Scope, ParametersHolder, ChangePersonalDataFromServerInteractor> {
    /**
     * Each call constructs a new interactor, and Koin's get throws before construction if the
     * scope cannot resolve a FormRepository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePersonalDataFromServerInteractor= ChangePersonalDataFromServerInteractor(scope.get<FormRepository>())
}
