/*
 * Stand-in for the backend's showcase (dashboard-service/ads): the advertised products with their yields,
 * minimum amounts, risks and the operations each allows, seeded from stubs/server/data/showcase.json. The app
 * filters and sorts them itself; this part only hands out what is on offer, and one product's card
 * (dashboard-service/product) by its idea, fund or strategy id.
 */
package stubs.server.showcase

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class ShowcasePart(seedJson: String = seed("showcase.json")) : Part {
    private val ads = Json.parseToJsonElement(seedJson).jsonObject.getValue("ads").jsonArray.map { it.jsonObject }

    override fun answer(request: RecordedRequest): MockResponse? = when {
        request.route == "/dashboard-service/ads" && request.method == "GET" -> json(JsonArray(ads).toString())
        request.route == "/dashboard-service/product" && request.method == "GET" -> product(request)
        else -> null
    }

    private fun product(request: RecordedRequest): MockResponse {
        val query = request.requestUrl!!
        val ad = ads.firstOrNull { ad ->
            listOf("ideaId" to "id", "fundId" to "fundId", "strategyId" to "strategyId").any { (param, key) ->
                query.queryParameter(param)?.let { it == ad[key]?.toString() } == true
            }
        }
        return ad?.let { json(it.toString()) } ?: json(404, """{"code":"NOT_FOUND","message":"no product"}""")
    }
}
