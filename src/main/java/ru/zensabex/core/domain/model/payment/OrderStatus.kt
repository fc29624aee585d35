/*
 * Serializable snapshot of an order's state: its id, an optional binding, a status from the nested
 * enum, and an optional code and message.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

data class OrderStatus(
    val orderId: Long,
    val bindingId: BindingId?,
    val status: Status,
    val code: Int?,
    val message: String?
) : Serializable {

    enum class Status {
        REGISTERED,
        PREAUTHORIZED,
        AUTHORIZED,
        CANCELLED,
        REFUNDED,
        ACS_INITIATED,
        REJECTED,
        UNKNOWN
    }
}
