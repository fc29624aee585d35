/*
 * Tap event "cabinetContentInvestTap". Its payload is the given AnalyticsProduct's JSON under
 * "product", built anew on each read.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.lk.domain.model.crm_events.Event

class CabinetContentInvestTapEvent(
	private val ads: AnalyticsProduct,
) : Event("cabinetContentInvestTap") {

	override val data: JSONObject
		get() {
			return JSONObject().apply {
				put("product", ads.toJson())
			}
		}
}
