/*
 * Defines the promotionEvents event, tagged with url qual_product_for_nonqual, whose data getter
 * builds a new JSON object on every read with the product array and an optional phone.
 */
package ru.zensabex.lk.domain.model.crm_events.client.qual

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.lk.domain.model.crm_events.Event

class PromotionQualProductForNonQualEvent(
    private val product: AnalyticsProduct,
    private val phone: MobilePhone?
) : Event(
    id = "promotionEvents"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put("url", "qual_product_for_nonqual")
            // When phone is null the tel key is never added, so the payload then holds only url
            // and products.
            phone?.let {
                put("tel", it.toString().digitsOnly())
            }

            // Products is a one-element array built from the product's toJson().
            val productsJsonArray = JSONArray(
                arrayOf(
                    product.toJson()
                )
            )

            put("products", productsJsonArray)
        }

}
