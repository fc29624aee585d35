/*
 * Supplies Koin with a CheckSbpStatusInteractor wired to the SbpRepository found in the calling
 * scope.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.payment.CheckSbpStatusInteractor
import ru.zensabex.lk.domain.repository.SbpRepository

/**
 * Koin factory for CheckSbpStatusInteractor.
 */
class CheckSbpStatusInteractorFactory : Function2<Scope, ParametersHolder, CheckSbpStatusInteractor> {
    /**
     * Returns a fresh interactor per call, and a failure to resolve SbpRepository surfaces here as
     * a Koin exception.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckSbpStatusInteractor= CheckSbpStatusInteractor(scope.get<SbpRepository>())
}
