/*
 * Reports a view of a purchased product as event "cabinetPurchasedScrn", with the product's own
 * JSON nested under the "product" key.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct

class ProductViewEvent(val product: ShortClientProduct):Event("cabinetPurchasedScrn") {
    override val data: JSONObject
        get() = JSONObject().apply{
            put("product", product.toJson())
        }
}
