/*
 * Stand-in for the backend's showcase (dashboard-service/ads): the advertised products with their yields,
 * minimum amounts, risks and the operations each allows, seeded from stubs/server/data/showcase.json. The app
 * filters and sorts them itself; this part only hands out what is on offer, each product's card (its FAQ,
 * manager and tariffs), the recommended amount and period its yield calculator starts from, what a qualified-only
 * product's card tells a client about the status it needs (dashboard-service/qualified-product-info), and the individual
 * trust management (IDU) offer. A fund's share value and a strategy's yield history are drawn from the product's yearly
 * yield: the yield grows evenly over the asked period, one point per groupAmount days when grouping is asked.
 * The showcase's promo screens (dashboard-service/show-case-screen), the blocks of the showcase a bank account pays
 * from (the CDN's showcase_ab_blocks.json) and each product's structure by asset type and issuer
 * (dashboard-service/funds/structure/share, strategies/{id}/structure) come from the seed too; the products a client
 * opened are kept by the client's CRM id, the latest first (products/history), for the "you have seen" block.
 */
package stubs.server.showcase

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class ShowcasePart(seedJson: String = seed("showcase.json")) : Part {
    private val ads = Json.parseToJsonElement(seedJson).jsonObject.getValue("ads").jsonArray.map { it.jsonObject }
    private val idu = Json.parseToJsonElement(seedJson).jsonObject.getValue("idu")
    private val promoScreens = Json.parseToJsonElement(seedJson).jsonObject.getValue("promoScreens")
    private val abBlocks = Json.parseToJsonElement(seedJson).jsonObject.getValue("abAccountBlocks")

    /** the showcase ids of the products each client (by CRM id) opened, the latest first */
    val seen = mutableMapOf<String, MutableList<Long>>()

    /** the showcase entry of a fund or a strategy */
    fun ad(fundId: Long?, strategyId: Long?): JsonObject? = ads.firstOrNull {
        (fundId != null && it["fundId"]?.jsonPrimitive?.longOrNull == fundId) ||
            (strategyId != null && it["strategyId"]?.jsonPrimitive?.longOrNull == strategyId)
    }

    override fun answer(request: RecordedRequest): MockResponse? = when {
        request.route == "/dashboard-service/ads" && request.method == "GET" -> json(JsonArray(ads).toString())
        request.route == "/dashboard-service/showcase-idu" && request.method == "GET" -> json(idu.toString())
        request.route == "/showcase_ab_blocks.json" && request.method == "GET" -> json(abBlocks.toString())
        request.route == "/dashboard-service/show-case-screen" && request.method == "GET" ->
            json(JsonObject(mapOf("screens" to promoScreens)).toString())
        request.route == "/products/history" && request.method == "GET" ->
            json(JsonArray(seen[request.requestUrl?.queryParameter("crmId")].orEmpty().map(::JsonPrimitive)).toString())
        request.route == "/products/history" && request.method == "POST" -> viewed(Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
        request.route == "/dashboard-service/funds/structure/share" && request.method == "GET" ->
            structure(ad(request.requestUrl?.queryParameter("fundIds")?.toLongOrNull(), null))
        request.method == "GET" && Regex("/dashboard-service/strategies/(\\d+)/structure").matches(request.route) ->
            structure(ad(null, request.route.split('/')[3].toLong()))
        request.route == "/dashboard-service/product" && request.method == "GET" -> asked(request)?.let { ad ->
            // the card carries the fund's tariffs under their own name
            json(JsonObject(ad + listOfNotNull(ad["tariffs"]?.let { "fundTariffs" to it })).toString())
        } ?: notFound()
        request.route == "/dashboard-service/product-yield-calculator" && request.method == "GET" -> asked(request)?.let { ad ->
            json(JsonObject(mapOf("recommendedPeriod" to ad.getValue("recommendedPeriod"), "recommendedAmount" to ad.getValue("recommendedAmount"))).toString())
        } ?: notFound()
        request.route == "/dashboard-service/qualified-product-info" && request.method == "GET" ->
            asked(request)?.get("qualifiedInfo")?.let { json(it.toString()) } ?: notFound()
        request.method == "GET" && Regex("/dashboard-service/funds/(\\d+)/share-value-history").matches(request.route) ->
            history(request, ad(request.route.split('/')[3].toLong(), null)) { date, yield, ad ->
                // the share value grows from the seed's share value by the yield earned so far
                val base = ad["share"]?.jsonObject?.get("value")?.jsonObject?.get("amount")?.jsonPrimitive?.content?.toDouble() ?: 1000.0
                val value = Math.round(base * (1 + yield / 100) * 100) / 100.0
                val gain = Math.round((value - base) * 100) / 100.0
                val currency = ad.getValue("currency").jsonPrimitive.content
                """{"date":"$date","indicators":{"netAssetValue":{"amount":$value,"currency":"$currency"},"gain":{"amount":$gain,"currency":"$currency"},"yield":$yield}}"""
            }
        request.method == "GET" && Regex("/dashboard-service/strategies/(\\d+)/yield-history").matches(request.route) ->
            history(request, ad(null, request.route.split('/')[3].toLong())) { date, yield, _ ->
                """{"date":"${date}T00:00:00","value":$yield,"unit":"Percent"}"""
            }
        else -> null
    }

    /** a product opened by a client: it moves to the front of the client's list */
    private fun viewed(body: JsonObject): MockResponse {
        val crmId = body["crmId"]?.jsonPrimitive?.content.orEmpty()
        val id = body["productId"]?.jsonPrimitive?.longOrNull
        if (crmId.isEmpty() || ads.none { it["id"]?.jsonPrimitive?.longOrNull == id }) return notFound()
        seen.getOrPut(crmId) { mutableListOf() }.run { remove(id!!); add(0, id) }
        return MockResponse().setResponseCode(200)
    }

    private fun structure(ad: JsonObject?): MockResponse =
        ad?.get("structure")?.let { json(JsonObject(mapOf("structureItems" to it)).toString()) } ?: notFound()

    /** points from `from` to `to`, the product's yearly yield earned evenly since `from` */
    private fun history(request: RecordedRequest, ad: JsonObject?, point: (LocalDate, Double, JsonObject) -> String): MockResponse {
        ad ?: return notFound()
        val url = request.requestUrl!!
        val from = LocalDate.parse(url.queryParameter("from"))
        val to = LocalDate.parse(url.queryParameter("to"))
        val step = url.queryParameter("groupAmount")?.toLongOrNull()?.takeIf { url.queryParameter("groupNeeded") == "true" } ?: 1L
        val yearly = ad["yield"]?.jsonPrimitive?.content?.toDouble() ?: 0.0
        val days = generateSequence(from) { it.plusDays(step) }.takeWhile { !it.isAfter(to) }
        return json(days.joinToString(",", "[", "]") { date ->
            point(date, Math.round(yearly * ChronoUnit.DAYS.between(from, date) / 365.0 * 100) / 100.0, ad)
        })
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
