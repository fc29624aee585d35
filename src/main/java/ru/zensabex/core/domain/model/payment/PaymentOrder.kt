/*
 * Serializable data holder pairing a form URL with an order id.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

data class PaymentOrder(
    val formUrl: String,
    val orderId: OrderId
) : Serializable
