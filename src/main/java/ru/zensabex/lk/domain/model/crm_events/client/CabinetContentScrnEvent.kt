/*
 * Screen event "cabinetContentScrn". Its data nests the AnalyticsProduct's JSON under "product",
 * the same shape as the content tap event.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.lk.domain.model.crm_events.Event

class CabinetContentScrnEvent(
	private val ads: AnalyticsProduct,
) : Event("cabinetContentScrn") {
	override val data: JSONObject
		get() {
			return JSONObject().apply {
				put("product", ads.toJson())
			}
		}
}
