/*
 * Defines the goToOnlineQualification event, whose data getter builds a new JSON object on every
 * read holding a single-element products array.
 */
package ru.zensabex.lk.domain.model.crm_events.client.qual

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.lk.domain.model.crm_events.Event

class GoToOnlineQualificationEvent(
    private val product: AnalyticsProduct
) : Event(
    id = "goToOnlineQualification"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            // Wrapping the one product in an array keeps products a list, matching the shape of
            // the other product events.
            val productsJsonArray = JSONArray(
                arrayOf(
                    product.toJson()
                )
            )

            put("products", productsJsonArray)
        }

}
