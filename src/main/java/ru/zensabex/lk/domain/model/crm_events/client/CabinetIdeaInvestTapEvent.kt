/*
 * Tap event "cabinetIdeaInvestTap". It sends the idea, the place it was opened from, and the
 * idea's products.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.lk.domain.model.crm_events.Event

class CabinetIdeaInvestTapEvent(
	private val news: News,
	private val cameFromShowcase: Boolean
) : Event("cabinetIdeaInvestTap") {

	override val data: JSONObject
		get() {
			return JSONObject().apply {
				// "position" is "showcase" when cameFromShowcase is true, otherwise "main".
				put("position", if (cameFromShowcase) "showcase" else "main")
				put("idea", news.toJson())


				// Each news product contributes its analyticsProduct JSON in list order, and an
				// empty list gives an empty array.
				val products = news.products.map {
					it.analyticsProduct.toJson()
				}

				put("products", JSONArray(products))
			}
		}
}
