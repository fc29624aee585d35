/*
 * Tap event "cabinetSelectedInvestTap". It sends the selection's news JSON under "selected" and
 * its products' analytics JSON under "products".
 */
package ru.zensabex.lk.domain.model.crm_events.client

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.lk.domain.model.crm_events.Event

class CabinetSelectedInvestTapEvent(
	private val news: News
) : Event("cabinetSelectedInvestTap") {
	override val data: JSONObject
		get() {
			return JSONObject().apply {
				put("selected", news.toJson())

				// Products keep the order of news.products.
				val products = news.products.map {
					it.analyticsProduct.toJson()
				}

				put("products", JSONArray(products))
			}
		}
}
