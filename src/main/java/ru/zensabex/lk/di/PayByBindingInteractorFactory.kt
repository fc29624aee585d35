/*
 * Builds PayByBindingInteractor from an AcquiringRepository and a BindingsRepository taken from
 * the Koin scope, in that positional order.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.lk.domain.interactor.payment.PayByBindingInteractor
import ru.zensabex.lk.domain.repository.AcquiringRepository

/**
 * Declared internal, unlike the other factories here, so it can be referenced only from within its
 * own module.
 */
internal class PayByBindingInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            PayByBindingInteractor(
                    scope.get<AcquiringRepository>(),
                    scope.get<BindingsRepository>(),
            )
}
