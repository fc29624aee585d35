/*
 * Handles a successful acquiring payment for a signed-in client. For a collection order it calls
 * the collection interactor with the payment order's id and the order items after filterFirst,
 * then returns the order ids from its results. Any other order returns an empty list. After that,
 * unless saveBinding is true, it reads the order status to find a binding and deletes it, so the
 * binding is removed only after the collection step has finished.
 */
package ru.zensabex.lk.domain.payment.acquiring

import android.util.Log
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.filterFirst
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.lk.domain.interactor.payment.CollectionPayOtherByBindingInteractor
import ru.zensabex.lk.domain.repository.AcquiringRepository

class ClientAcquiringSuccessProcessor(
    private val order: ClientOrder,
    private val saveBinding: Boolean,
    private val acquiringRepository: AcquiringRepository = KoinJavaComponent.get(AcquiringRepository::class.java),
    private val bindingsRepository: BindingsRepository = KoinJavaComponent.get(BindingsRepository::class.java),
    private val collectionPayByBindingInteractor: CollectionPayOtherByBindingInteractor =
        KoinJavaComponent.get(CollectionPayOtherByBindingInteractor::class.java)
) : AcquiringSuccessProcessor<List<OrderId>> {

    override suspend fun process(
        paymentOrder: PaymentOrder,
        requestIdentifier: RequestIdentifier,
        amount: Money
    ): List<OrderId> {
        val result = if (order is ClientOrder.Collection) {
            pay(order, paymentOrder)
        } else {
            emptyList()
        }
        // When saveBinding is false the binding is cleaned up for every order type, including
        // orders where nothing was paid.
        if (!saveBinding) {
            deleteBinding(paymentOrder)
        }
        return result
    }

    private suspend fun pay(collection: ClientOrder.Collection, paymentOrder: PaymentOrder): List<OrderId> {
        val res = collectionPayByBindingInteractor(
            orderId = paymentOrder.orderId.value,
            orderItems = collection.orderItems.filterFirst()
        )
        return res.map { it.orderId }
    }

    private suspend fun deleteBinding(paymentOrder: PaymentOrder) {
        // A failed status lookup or delete is only logged. process still returns the result that
        // was already computed.
        try {
            val bindingId = acquiringRepository.getOrderStatus(paymentOrder.orderId.value).bindingId
            // A status with no binding id means there is nothing to delete.
            if (bindingId != null) {
                bindingsRepository.delete(bindingId.value, null)
            }
        } catch (e: Exception) {
            Log.w("DeleteBindingProcessor", e)
        }
    }
}
