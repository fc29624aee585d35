/*
 * Declares card payment operations: paying an amount under a request identifier with a new card, a
 * Google Pay token or a binding id, each returning a PaymentOrder. It also covers order status
 * lookup, confirmPayment inherited from ConfirmPaymentRepository, and merchant id lookup.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.payment.OrderStatus
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.ConfirmPaymentRepository

interface AcquiringRepository : ConfirmPaymentRepository {
    /**
     * The accessToken parameters here and below default to null, so callers may omit them.
     */
    suspend fun payWithNewCard(requestId: RequestIdentifier, amount: Money, accessToken: String? = null): PaymentOrder

    suspend fun payWithGooglePay(
        gPayToken: String,
        requestId: RequestIdentifier,
        amount: Money,
        accessToken: String? = null
    ): PaymentOrder

    suspend fun payWithBinding(
        bindingId: String,
        requestId: RequestIdentifier,
        amount: Money,
        accessToken: String? = null
    ): PaymentOrder

    suspend fun getOrderStatus(orderId: Long, accessToken: String? = null): OrderStatus

    override suspend fun confirmPayment(orderId: Long)

    suspend fun getMerchantId(requestId: RequestIdentifier): String?
}
