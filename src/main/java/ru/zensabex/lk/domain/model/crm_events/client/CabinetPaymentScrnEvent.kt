/*
 * Payment screen event "cabinetPaymentScrn". It lists the operation type, the chosen products and
 * an optional collection.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.lk.domain.model.crm_events.Event

class CabinetPaymentScrnEvent(
	val type: CrmOpType,
	val products: List<AnalyticsProduct>,
	val collection: ShortCollection? = null
) : Event("cabinetPaymentScrn") {
	override val data: JSONObject
		get() {
			return JSONObject().apply {
				// type.id is the wire value; for example, Replenish sends "refillProduct".
				put("purchaseType", type.id)

				val strings = products.map {
					it.toJson()
				}

				put("products", JSONArray(strings))
				// "selected" is present only when a collection was passed, so with the default
				// null the key is left out.
				if (collection != null) {
					put("selected", collection.toJson())
				}
			}
		}
}
