/*
 * Stand-in for the backend's individual offers to the client (client-offers): each offer is a collection of
 * showcase products with a planned amount each, seeded from stubs/server/data/offers.json, the products themselves
 * taken from the showcase (ShowcasePart). Reading an offer marks it seen; buying through an offer records the
 * purchase, which must name only the offer's products, each with an amount above zero. Rates between currencies
 * are answered for roubles only.
 */
package stubs.server.offers

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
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
import stubs.server.showcase.ShowcasePart

class ClientOffersPart(private val showcase: ShowcasePart, seedJson: String = seed("offers.json")) : Part {
    class Purchase(val offerId: Long, val fundId: Long?, val strategyId: Long?, val amount: Double)

    private val offers = Json.parseToJsonElement(seedJson).jsonObject.getValue("offers").jsonArray
        .associateTo(linkedMapOf()) { it.jsonObject.getValue("id").jsonPrimitive.content.toLong() to it.jsonObject.toMutableMap() }
    val purchases = mutableListOf<Purchase>()

    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        val offer = Regex("/client-offers/(\\d+)(/purchase|/read)?").matchEntire(route)
        return when {
            route == "/client-offers" && request.method == "GET" -> json(JsonArray(offers.values.map { it.shown() }).toString())
            offer != null -> {
                val state = offers[offer.groupValues[1].toLong()] ?: return json(404, """{"code":"NOT_FOUND","message":"Предложение не найдено"}""")
                when (offer.groupValues[2]) {
                    "" -> json(state.shown().toString())
                    "/read" -> { state["isSeen"] = JsonPrimitive(true); MockResponse().setResponseCode(200) }
                    else -> buy(offer.groupValues[1].toLong(), state, Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
                }
            }
            else -> null
        }
    }

    /** the offer with each product's showcase entry in place of its id */
    private fun Map<String, kotlinx.serialization.json.JsonElement>.shown() = JsonObject(this + ("products" to JsonArray(
        getValue("products").jsonArray.map { p ->
            val product = p.jsonObject
            val ad = showcase.ad(product["fundId"]?.jsonPrimitive?.longOrNull, product["strategyId"]?.jsonPrimitive?.longOrNull)
            JsonObject(product.filterKeys { it != "fundId" && it != "strategyId" } + listOfNotNull(ad?.let { "advertisement" to it }))
        },
    )))

    private fun buy(offerId: Long, offer: Map<String, kotlinx.serialization.json.JsonElement>, body: JsonObject): MockResponse {
        val inOffer = offer.getValue("products").jsonArray.map { it.jsonObject["fundId"]?.jsonPrimitive?.longOrNull to it.jsonObject["strategyId"]?.jsonPrimitive?.longOrNull }
        val bought = body.getValue("products").jsonArray.map { it.jsonObject }.map {
            Purchase(offerId, it["fundId"]?.jsonPrimitive?.longOrNull, it["strategyId"]?.jsonPrimitive?.longOrNull,
                it["amount"]?.jsonObject?.get("amount")?.jsonPrimitive?.doubleOrNull ?: 0.0)
        }
        if (bought.isEmpty() || bought.any { (it.fundId to it.strategyId) !in inOffer || it.amount <= 0 })
            return json(400, """{"code":"VALIDATION_ERROR","message":"Продукт не входит в предложение"}""")
        purchases += bought
        return MockResponse().setResponseCode(200)
    }
}
