/*
 * A serializable payment-order DTO that converts to a PaymentOrder. orderId goes through
 * getNotNull, and a missing formUrl becomes an empty string.
 */
package ru.zensabex.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AcquiringOrdersDto : Dto<PaymentOrder>
{
    var formUrl: String? = null
        private set
    /**
     * Nullable so an absent value stays null. convert passes it to getNotNull along with the class
     * and field names.
     */
    var orderId: Long? = null
        private set

    override fun convert(): PaymentOrder
    {
        val orderId = getNotNull(this.orderId, "AcquiringOrdersDto", "orderId")
        return PaymentOrder(formUrl ?: "", OrderId(orderId))
    }
}
