/*
 * Koin definition that creates GetSbpInteractorImpl from the SbpRepository, which
 * SbpRepositoryDefinition can provide, and the Android Context; GetPaymentMethodDefinition
 * consumes the result.
 */
package ru.zensabex.lk.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.GetSbpInteractor
import ru.zensabex.lk.domain.interactor.GetSbpInteractorImpl
import ru.zensabex.lk.domain.repository.SbpRepository

internal object GetSbpInteractorDefinition : (Scope, ParametersHolder) -> GetSbpInteractor {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSbpInteractor = GetSbpInteractorImpl(
        scope.get<SbpRepository>(),
        scope.get<Context>(),
    )
}
