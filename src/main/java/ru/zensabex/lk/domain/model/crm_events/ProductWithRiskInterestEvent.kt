/*
 * Builds the "productWithRiskInterest" event payload from one phone number and one product.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.value_object.MobilePhone

class ProductWithRiskInterestEvent(
    private val phone: MobilePhone,
    private val product: AnalyticsProduct
) : Event("productWithRiskInterest") {
    override val data: JSONObject
        get() = JSONObject().apply {
            // The string "7" is prepended to phone.canonical by text concatenation.
            put("tel", "7" + phone.canonical)
            // "url" carries this event's own id member, not a value taken from the phone or the
            // product.
            put("url", this@ProductWithRiskInterestEvent.id)
            // The single product is wrapped in a one-element array under "products".
            JSONArray(arrayOf(product.toJson())).also { put("products", it) }
        }
}
