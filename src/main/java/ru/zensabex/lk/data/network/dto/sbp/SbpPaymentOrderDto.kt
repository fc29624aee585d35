/*
 * Deserializes an SBP payment order response and converts it into SbpPaymentOrder, wrapping the
 * numeric order id in OrderId.
 */
package ru.zensabex.lk.data.network.dto.sbp

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder

@Serializable
class SbpPaymentOrderDto(
    val orderId: Long? = null,
    val payload: String? = null,
    val qrId: String? = null,
    val renderedQr: String? = null
) : Dto<SbpPaymentOrder> {

    /**
     * orderId and payload go through getNotNull with the class and field names, while qrId and
     * renderedQr are passed on unchanged and may stay null.
     */
    override fun convert(): SbpPaymentOrder = SbpPaymentOrder(
        orderId = OrderId(getNotNull(orderId, "SbpPaymentOrderDto", "orderId")),
        payload = getNotNull(payload, "SbpPaymentOrderDto", "payload"),
        qrId = qrId,
        renderedQr = renderedQr
    )
}
