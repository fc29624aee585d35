/*
 * Pays a purchase request with a saved card binding, then clears the bindings cache and confirms
 * the payment by its new order id before returning the payment order.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.payment.BindingId
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.lk.domain.repository.AcquiringRepository

internal class PayByBindingInteractor(
    private val acquiringRepository: AcquiringRepository,
    private val bindingsRepository: BindingsRepository,
) {

    suspend operator fun invoke(
        bindingId: BindingId,
        requestId: RequestIdentifier,
        amount: Money,
    ): PaymentOrder {
        return acquiringRepository
            .payWithBinding(bindingId.value, requestId, amount)
            .also {
                // These steps run only after payWithBinding succeeds; if either one throws, the
                // caller gets the exception instead of the payment order.
                bindingsRepository.clearCache()
                acquiringRepository.confirmPayment(orderId = it.orderId.value)
            }
    }
}
