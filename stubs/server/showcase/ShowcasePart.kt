/*
 * Stand-in for the backend's showcase (dashboard-service/ads): the advertised products with their yields,
 * minimum amounts, risks and the operations each allows, seeded from stubs/server/data/showcase.json. The app
 * filters and sorts them itself; this part only hands out what is on offer, each product's card (its FAQ,
 * manager and tariffs) and the recommended amount and period its yield calculator starts from, and the individual trust
 * management (IDU) offer.
 */
package stubs.server.showcase

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class ShowcasePart(seedJson: String = seed("showcase.json")) : Part {
    private val ads = Json.parseToJsonElement(seedJson).jsonObject.getValue("ads").jsonArray.map { it.jsonObject }
    private val idu = Json.parseToJsonElement(seedJson).jsonObject.getValue("idu")

    /** the showcase entry of a fund or a strategy */
    fun ad(fundId: Long?, strategyId: Long?): JsonObject? = ads.firstOrNull {
        (fundId != null && it["fundId"]?.jsonPrimitive?.longOrNull == fundId) ||
            (strategyId != null && it["strategyId"]?.jsonPrimitive?.longOrNull == strategyId)
    }

    override fun answer(request: RecordedRequest): MockResponse? = when {
        request.route == "/dashboard-service/ads" && request.method == "GET" -> json(JsonArray(ads).toString())
        request.route == "/dashboard-service/showcase-idu" && request.method == "GET" -> json(idu.toString())
        request.route == "/dashboard-service/product" && request.method == "GET" -> asked(request)?.let { ad ->
            // the card carries the fund's tariffs under their own name
            json(JsonObject(ad + listOfNotNull(ad["tariffs"]?.let { "fundTariffs" to it })).toString())
        } ?: notFound()
        request.route == "/dashboard-service/product-yield-calculator" && request.method == "GET" -> asked(request)?.let { ad ->
            json(JsonObject(mapOf("recommendedPeriod" to ad.getValue("recommendedPeriod"), "recommendedAmount" to ad.getValue("recommendedAmount"))).toString())
        } ?: notFound()
        else -> null
    }

    /** the product a card request names by its showcase id, fund or strategy */
    private fun asked(request: RecordedRequest): JsonObject? {
        val url = request.requestUrl ?: return null
        val ideaId = url.queryParameter("ideaId")?.toLongOrNull()
        return ideaId?.let { id -> ads.firstOrNull { it["id"]?.jsonPrimitive?.longOrNull == id } }
            ?: ad(url.queryParameter("fundId")?.toLongOrNull(), url.queryParameter("strategyId")?.toLongOrNull())
    }

    private fun notFound() = json(404, """{"code":"NOT_FOUND","message":"Продукт не найден"}""")
}
