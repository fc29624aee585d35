/*
 * Serializable SBP order holding its id, payload and two nullable QR fields.
 */
package ru.zensabex.lk.domain.model.sbp

import java.io.Serializable

import ru.zensabex.core.domain.model.payment.OrderId

data class SbpPaymentOrder(
    val orderId: OrderId,
    val payload: String,
    val qrId: String?,
    val renderedQr: String?,
) : Serializable
