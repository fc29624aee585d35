/*
 * Defines the qualificationInfo event, whose data getter builds a new JSON object on every read
 * holding the product's toJson() inside a one-element products array.
 */
package ru.zensabex.lk.domain.model.crm_events.client.qual

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.lk.domain.model.crm_events.Event

class QualificationInfoEvent(
    private val product: AnalyticsProduct
) : Event(
    id = "qualificationInfo"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            val productsJsonArray = JSONArray(
                arrayOf(
                    product.toJson()
                )
            )

            put("products", productsJsonArray)
        }

}
