/*
 * Defines the qualificationFaqInterest event, whose data getter builds a new JSON object on every
 * read with an optional tel, a fixed url value and a one-product array.
 */
package ru.zensabex.lk.domain.model.crm_events.client.qual

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.lk.domain.model.crm_events.Event

class QualificationFaqInterestEvent(
    private val product: AnalyticsProduct,
    private val phone: MobilePhone?
) : Event(
    id = "qualificationFaqInterest"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            // tel is written only for a non-null phone, passing its string form through
            // digitsOnly; with no phone the key is absent.
            phone?.let {
                put("tel", it.toString().digitsOnly())
            }
            put("url", "qualification_faq_interest")

            // Products holds exactly one entry, the product's toJson().
            val productsJsonArray = JSONArray(
                arrayOf(
                    product.toJson()
                )
            )

            put("products", productsJsonArray)
        }

}
