/*
 * The Alfa Wealth service's part of the stand-in backend (AlfaWealthApi, the alfa-wealth/ endpoints):
 * the partner offer groups with their offers, each group's filters, and a group's offers narrowed by
 * the filters a request sends (single and multi selections by value id, ranges by amount), plus
 * the offers the client has seen. Seeded from stubs/server/data/alfa_wealth.json.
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
    private val groups: List<JSONObject> = JSONObject(seedJson).getJSONArray("groups").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** the filters of each group request, as sent */
    val filterRequests = mutableListOf<JSONArray>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (!route.contains("/alfa-wealth/client/offers-groups/")) return null
        val tail = route.substringAfter("/alfa-wealth/client/offers-groups/").trim('/')
        val group = groups.firstOrNull { it.getLong("id").toString() == tail.substringBefore('/') }
            ?: return json(404, """{"code":"NOT_FOUND","description":"No group $tail"}""")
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

    private fun groupWith(group: JSONObject, filters: JSONArray): JSONObject {
        val all = group.getJSONArray("offers").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val matching = all.filter { offer -> (0 until filters.length()).all { matches(offer, filters.getJSONObject(it)) } }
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
}
