/*
 * Returns the user's payment bindings only when the ORDERS_READ scope is available, otherwise an
 * empty list without calling the repository; with onlyValid set, it keeps only bindings valid on
 * the clock's current local date.
 */
package ru.zensabex.data.autopayments.domain.interactor

import ru.zensabex.core.Clock
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository

class GetScopedBindingsInteractor(
    private val bindingRepository: BindingsRepository,
    private val scopeStrategy: ScopeStrategy,
    private val clock: Clock,
) {
    suspend operator fun invoke(onlyValid: Boolean = false): List<Binding> {
        return if (scopeStrategy.scopeIsAvailable(ScopeType.ORDERS_READ)) {
            bindingRepository.getBindings().let {
                if (onlyValid) {
                    // The clock is read once per binding, so a filter that runs across midnight
                    // can check bindings against different dates.
                    it.filter { binding -> binding.isValid(clock.nowLocalDate()) }
                } else it
            }
        } else emptyList()
    }
}
