/*
 * The Alfa Wealth service's part of the stand-in backend (AlfaWealthApi, the alfa-wealth/ endpoints, and the CDN's
 * alfawealth.json): the programme's privileges, its partners, the partner offer groups of each position with their
 * offers, the group a position's widget shows (the main tab's banner), each group's filters, and a group's offers
 * narrowed by the filters a request sends (single and multi selections by value id, ranges by amount). An offer
 * opened is marked seen (status/seen), which the groups' unseen counts follow, and the client's interest in offers
 * is recorded (requests). Seeded from stubs/server/data/alfa_wealth.json.
 */
package stubs.server.alfa_wealth

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class AlfaWealthPart(seedJson: String = seed("alfa_wealth.json")) : Part {
    private val seedData = JSONObject(seedJson)
    private val groups: List<JSONObject> = seedData.getJSONArray("groups").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** the filters of each group request, as sent */
    val filterRequests = mutableListOf<JSONArray>()

    /** the offers the client showed interest in, in the order asked */
    val interests = mutableListOf<Long>()

    @Synchronized
    fun isSeen(offerId: Long): Boolean = offer(offerId)?.getBoolean("seen") == true

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        val position = request.requestUrl?.queryParameter("position")
        return when {
            request.method == "GET" && route == "/alfawealth.json" -> json(seedData.getJSONObject("benefits").toString())
            request.method == "GET" && route == "/alfa-wealth/partners" ->
                json(JSONObject().put("content", seedData.getJSONArray("partners")).toString())
            request.method == "GET" && route == "/alfa-wealth/client/offers-groups" ->
                json(JSONObject().put("content", JSONArray(groups.filter { position in it.positions() }.map { groupWith(it, JSONArray()) })).toString())
            request.method == "GET" && route.startsWith("/alfa-wealth/client/offers-groups/widget/") -> {
                val id = seedData.getJSONObject("widgets").optLong(route.substringAfterLast('/'), -1)
                groups.firstOrNull { it.getLong("id") == id }?.let { json(groupWith(it, JSONArray()).toString()) }
                    ?: MockResponse().setResponseCode(204)
            }
            route.startsWith("/alfa-wealth/client/offers-groups/") -> groupAnswer(request, route.substringAfter("/alfa-wealth/client/offers-groups/").trim('/'))
            route.startsWith("/alfa-wealth/client/offers/") -> {
                val tail = route.substringAfter("/alfa-wealth/client/offers/").trim('/')
                val offer = offer(tail.substringBefore('/').toLongOrNull()) ?: return notFound("offer $tail")
                when {
                    request.method == "GET" && !tail.contains('/') -> json(JSONObject(offer.toString()).apply { remove("filterValues") }.toString())
                    request.method == "PUT" && tail.endsWith("/status/seen") -> {
                        offer.put("seen", true)
                        MockResponse().setResponseCode(200)
                    }
                    else -> null
                }
            }
            request.method == "POST" && route == "/alfa-wealth/requests" -> {
                val ids = JSONObject(request.body.readUtf8()).optJSONArray("offerIds") ?: JSONArray()
                if ((0 until ids.length()).any { offer(ids.getLong(it)) == null }) return notFound("offer $ids")
                (0 until ids.length()).forEach { interests += ids.getLong(it) }
                MockResponse().setResponseCode(200)
            }
            else -> null
        }
    }

    private fun groupAnswer(request: RecordedRequest, tail: String): MockResponse? {
        val group = groups.firstOrNull { it.getLong("id").toString() == tail.substringBefore('/') } ?: return notFound("group $tail")
        return when {
            request.method == "GET" && tail.endsWith("/offers-filters") ->
                json(JSONObject().put("filters", group.getJSONArray("filters")).toString())
            request.method == "POST" && !tail.contains('/') -> {
                val filters = JSONObject(request.body.readUtf8().ifBlank { "{}" }).optJSONArray("filters") ?: JSONArray()
                filterRequests += filters
                json(groupWith(group, filters).toString())
            }
            else -> null
        }
    }

    private fun JSONObject.positions() = optJSONArray("positions")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()

    private fun JSONObject.offers() = getJSONArray("offers").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun offer(id: Long?): JSONObject? = groups.flatMap { it.offers() }.firstOrNull { it.getLong("id") == id }

    private fun groupWith(group: JSONObject, filters: JSONArray): JSONObject {
        val matching = group.offers().filter { offer -> (0 until filters.length()).all { matches(offer, filters.getJSONObject(it)) } }
        return JSONObject()
            .put("id", group.getLong("id"))
            .put("name", group.getString("name"))
            .put("description", group.optString("description"))
            .put("displayWay", group.getString("displayWay"))
            .put("totalOffersAmount", matching.size)
            .put("notSeenOffersAmount", matching.count { !it.getBoolean("seen") })
            .put("offers", JSONArray(matching.map { JSONObject(it.toString()).apply { remove("filterValues") } }))
    }

    private fun matches(offer: JSONObject, filter: JSONObject): Boolean {
        val values = offer.getJSONObject("filterValues").optJSONArray(filter.getString("type"))
            ?.let { a -> (0 until a.length()).map { a.getLong(it) } }.orEmpty()
        return when {
            !filter.isNull("id") -> filter.getLong("id") in values
            !filter.isNull("ids") -> filter.getJSONArray("ids").let { a -> (0 until a.length()).any { a.getLong(it) in values } }
            else -> true
        }
    }

    private fun notFound(what: String) = json(404, """{"code":"NOT_FOUND","description":"No $what"}""")
}
