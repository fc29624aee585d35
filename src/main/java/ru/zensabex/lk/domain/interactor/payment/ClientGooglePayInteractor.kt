/*
 * Pays one or more order items with a Google Pay token and returns the created order ids. A single
 * item is paid with the caller's money, and several items go through the packet flow. Each item
 * without a returned id is reported to analytics as a payment failure before the ids are returned
 * or the exception is rethrown.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.filterFirst
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow

class ClientGooglePayInteractor(
    private val payByGooglePayInteractor: PayByGooglePayInteractor,
    private val collectionPayByBindingInteractor: CollectionPayOtherByBindingInteractor,
    private val analytics: BuyAnalyticsFlow,
) {

    suspend operator fun invoke(
        token: String,
        orderItems: List<OrderItem>,
        money: Money,
    ): List<OrderId> = runCatching {
        if (orderItems.size == 1) {
            singlePay(token, orderItems.first(), money)
        } else {
            packetPay(token, orderItems)
        }
    }.also { result ->
        val failuresCount = orderItems.size - result.getOrNull().orEmpty().size

        repeat(failuresCount) {
            analytics.onPaymentFailure()
        }
    }.getOrThrow()

    private suspend fun singlePay(
        token: String,
        orderItem: OrderItem,
        money: Money,
    ): List<OrderId> {
        // Uses the total money passed in by the caller, whereas `packetPay` charges the first item
        // its own money.
        val request = orderItem.purchaseRequest
        val paymentOrder =
            payByGooglePayInteractor(token, request.id, money, null)
        return listOf(paymentOrder.orderId)
    }

    // The first item is paid with Google Pay, the rest are paid by the binding of that order
    private suspend fun packetPay(
        token: String,
        orderItems: List<OrderItem>,
    ): List<OrderId> {
        val orders = mutableListOf<OrderId>()

        // An empty list reaches this branch because its size is not 1. Here `first()` throws, zero
        // failures are counted, and the exception is rethrown.
        val request = orderItems.first()
        val paymentOrder =
            payByGooglePayInteractor(
                token,
                request.purchaseRequest.id,
                request.money,
                null,
            )
        orders.add(paymentOrder.orderId)
        val remainingItems = orderItems.filterFirst()
        // A failure to pay the remaining items is swallowed, so only the Google Pay order id is
        // returned, and `invoke` counts the missing ids as failures.
        runCatching {
            val otherPaymentOrderIds =
                collectionPayByBindingInteractor(paymentOrder.orderId.value, remainingItems)
            orders.addAll(otherPaymentOrderIds.map { it.orderId })
        }
        return orders
    }
}
