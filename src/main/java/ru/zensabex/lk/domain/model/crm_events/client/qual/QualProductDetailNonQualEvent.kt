/*
 * Defines the qualProductDetailNonQual event, whose data getter builds a new JSON object on every
 * read holding a single-element products array.
 */
package ru.zensabex.lk.domain.model.crm_events.client.qual

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.lk.domain.model.crm_events.Event

class QualProductDetailNonQualEvent(
    private val product: AnalyticsProduct
) : Event(
    id = "qualProductDetailNonQual"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            // The single product is still sent as an array, the same shape as the other product
            // events.
            val productsJsonArray = JSONArray(
                arrayOf(
                    product.toJson()
                )
            )

            put("products", productsJsonArray)
        }

}
