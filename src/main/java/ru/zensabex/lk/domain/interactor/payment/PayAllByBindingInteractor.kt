/*
 * Pays each order item with the same card binding, in list order, and returns the order ids of the
 * payments that succeeded.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.registration.OrderItem

internal class PayAllByBindingInteractor(
    private val payByBindingInteractor: PayByBindingInteractor
) {
    suspend operator fun invoke(
        binding: Binding,
        items: List<OrderItem>,
    ) = items
        .mapNotNull {
            // A failing item is skipped instead of stopping the rest, so with three items where
            // the second fails, two ids come back.
            runCatching {
                payByBindingInteractor(
                    bindingId = binding.primaryId,
                    requestId = it.purchaseRequest.id,
                    amount = it.money,
                ).orderId
            }.getOrNull()
        }
}
