/*
 * Pays several order items with the saved card binding of an existing order and returns the
 * resulting payment orders. The order's status is fetched once, and its binding id is reused for
 * every item. Each item is paid and confirmed before the next one starts, and the bindings cache
 * is cleared after all items succeed.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.lk.domain.repository.AcquiringRepository

class CollectionPayOtherByBindingInteractor(
    private val acquiringRepository: AcquiringRepository,
    private val bindingsRepository: BindingsRepository,
) {

    suspend operator fun invoke(
        orderId: Long,
        orderItems: List<OrderItem>,
        accessToken: String? = null,
    ): List<PaymentOrder> {
        val orderStatus = acquiringRepository.getOrderStatus(orderId, accessToken)
        return orderItems.map {
            // If the status has no binding id, this throws. An exception partway through leaves
            // earlier items already confirmed and skips the cache clear.
            val paymentOrder = acquiringRepository.payWithBinding(
                bindingId = orderStatus.bindingId!!.value,
                requestId = it.purchaseRequest.id,
                amount = it.money,
                accessToken = accessToken,
            )
            acquiringRepository.confirmPayment(paymentOrder.orderId.value)
            paymentOrder
        }.also {
            bindingsRepository.clearCache()
        }
    }

}
