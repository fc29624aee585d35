/*
 * Screen event "cabinetIdeaScrn". Its payload has the same shape as the idea tap event: position,
 * the idea JSON and the idea's products.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.lk.domain.model.crm_events.Event

class CabinetIdeaScrnEvent(
	private val news: News,
	private val cameFromShowcase: Boolean
) : Event("cabinetIdeaScrn") {

	override val data: JSONObject
		get() {
			return JSONObject().apply {
				put("position", if (cameFromShowcase) "showcase" else "main")
				put("idea", news.toJson())

				// Products keep the order of news.products, and no products yield an empty
				// "products" array rather than a missing key.
				val products = news.products.map {
					it.analyticsProduct.toJson()
				}

				put("products", JSONArray(products))
			}
		}
}
