/*
 * Serves ConfirmPaymentRepository by returning whatever AcquiringRepository the scope resolves, so
 * both interfaces share that binding. AcquiringRepository must be registered for this lookup to
 * succeed.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.ConfirmPaymentRepository
import ru.zensabex.lk.domain.repository.AcquiringRepository

internal object ConfirmPaymentRepositoryFactory : Function2<Scope, ParametersHolder, ConfirmPaymentRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmPaymentRepository {
        return scope.get<AcquiringRepository>()
    }
}
