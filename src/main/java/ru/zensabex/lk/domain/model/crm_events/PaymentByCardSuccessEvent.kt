/*
 * Analytics event "visitPaymentCardSuccess" whose payload holds only a fixed referrer entry.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class PaymentByCardSuccessEvent : Event("visitPaymentCardSuccess") {
    override val data: JSONObject get() =
        JSONObject().apply {
            put("referrer", "")
        }
}
