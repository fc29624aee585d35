/*
 * Wraps a PayByBindingInteractor taken from the Koin scope in a new PayAllByBindingInteractor; the
 * inner interactor's lifetime follows its own definition.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.payment.PayAllByBindingInteractor
import ru.zensabex.lk.domain.interactor.payment.PayByBindingInteractor

internal class PayAllByBindingInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val payByBindingInteractor: PayByBindingInteractor = scope.get()
        return PayAllByBindingInteractor(payByBindingInteractor)
    }
}
