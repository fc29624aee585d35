/*
 * Defines the registrationPurchaseOnline event, whose payload is built exactly like
 * registrationPurchase, so only the event id differs; keep the two in step when changing labels or
 * keys.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.lk.domain.model.crm_events.Event

class RegistrationPurchaseOnlineEvent(
    private val order: GuestOrder,
    private val paymentType: PaymentType
) : Event(
    id = "registrationPurchaseOnline"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put(
                "paymentSystem",
                when (paymentType) {
                    PaymentType.CARD -> "Card"
                    PaymentType.REQUISITE -> "Rekvizity"
                    PaymentType.GOOGLE_PAY -> "Google pay"
                    PaymentType.SBP -> "Sbp"
                }
            )
            // The order's fullPrice goes through orZero() before its amount is read.
            put("sum", order.fullPrice.orZero().amount)
            put("contracts", JSONArray(listOf(order.orderItem.toJson(withSum = true))))
        }
}
