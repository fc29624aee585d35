/*
 * Deserializes an order status response in which every field is optional, then converts it into
 * the OrderStatus domain model through convert. The raw status string becomes an
 * OrderStatus.Status value, while the action code and its description pass through as code and
 * message.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.BindingId
import ru.zensabex.core.domain.model.payment.OrderStatus
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class OrderStatusDto : Dto<OrderStatus> {
    val orderId: Long? = null
    val bindingId: String? = null
    val status: String? = null
    val actionCode: Int? = null
    val actionCodeDescription: String? = null

    override fun convert(): OrderStatus {
        // Only orderId goes through getNotNull; every other field may stay null, and a null
        // bindingId gives a null BindingId rather than a wrapped value.
        return OrderStatus(
            orderId = orderId.getNotNull("OrderStatusDto", "orderId"),
            bindingId = bindingId?.let { BindingId(it) },
            status = getStatus(status),
            code = actionCode,
            message = actionCodeDescription
        )
    }

    // Unrecognised or missing status names map to UNKNOWN
    private fun getStatus(statusName: String?): OrderStatus.Status {
        // Matching is exact and case-sensitive, so "registered" or " REGISTERED" yields UNKNOWN.
        return when (statusName) {
            "REGISTERED" -> OrderStatus.Status.REGISTERED
            "CANCELLED" -> OrderStatus.Status.CANCELLED
            "AUTHORIZED" -> OrderStatus.Status.AUTHORIZED
            "PREAUTHORIZED" -> OrderStatus.Status.PREAUTHORIZED
            "REFUNDED" -> OrderStatus.Status.REFUNDED
            "REJECTED" -> OrderStatus.Status.REJECTED
            "ACS_INITIATED" -> OrderStatus.Status.ACS_INITIATED
            else -> OrderStatus.Status.UNKNOWN
        }
    }
}
