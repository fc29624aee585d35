/*
 * Creates a CollectionPayOtherByBindingInteractor from the acquiring and bindings repositories
 * found in the Koin scope given to invoke; params is not read.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.lk.domain.interactor.payment.CollectionPayOtherByBindingInteractor
import ru.zensabex.lk.domain.repository.AcquiringRepository

class CollectionPayOtherByBindingFactory() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // scope.get throws if either repository has no definition, so no interactor is built in
        // that case.
        val acquiringRepository = scope.get<AcquiringRepository>()
        val bindingsRepository = scope.get<BindingsRepository>()

        return CollectionPayOtherByBindingInteractor(
            acquiringRepository = acquiringRepository,
            bindingsRepository = bindingsRepository
        )
    }
}
