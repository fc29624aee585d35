/*
 * Screen event "cabinetSelectedScrn". It has the same payload shape as the selected tap event: the
 * news under "selected" and its products' analytics JSON as an array.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.lk.domain.model.crm_events.Event

class CabinetSelectedScrnEvent(
	private val news: News
) : Event("cabinetSelectedScrn") {
	override val data: JSONObject
		get() {
			return JSONObject().apply {
				put("selected", news.toJson())

				val products = news.products.map {
					it.analyticsProduct.toJson()
				}

				put("products", JSONArray(products))
			}
		}
}
