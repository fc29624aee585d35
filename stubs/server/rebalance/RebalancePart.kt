/*
 * The rebalancing part of the stand-in backend (RebalanceApi, dashboard-service/rebalancing/recommendation*): the
 * client's rebalance recommendation, its details, the reasons a client may give for hiding it, and hiding it. Once
 * hidden, the main recommendation answers 204 (no recommendation). A reason that takes a comment needs one.
 * Seeded from stubs/server/data/rebalance.json.
 */
package stubs.server.rebalance

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class RebalancePart(seedJson: String = seed("rebalance.json")) : Part {
    private val data = JSONObject(seedJson)
    private val reasons = data.getJSONArray("reasons")

    /** the reason and comment the client hid the recommendation with, or null while it is shown */
    var hiddenWith: Pair<String, String?>? = null
        private set

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        val base = "/dashboard-service/rebalancing/recommendation"
        if (!route.contains(base)) return null
        return when (request.method to route.substringAfter(base).trim('/')) {
            "GET" to "" -> if (hiddenWith != null) MockResponse().setResponseCode(204) else json(data.getJSONObject("main").toString())
            "GET" to "details" -> if (hiddenWith != null) notFound() else json(data.getJSONObject("details").toString())
            "GET" to "reasons-for-hiding" -> json(reasons.toString())
            "POST" to "hidden" -> hide(JSONObject(request.body.readUtf8()))
            else -> null
        }
    }

    private fun hide(body: JSONObject): MockResponse {
        val sysName = body.optString("reasonSysName")
        val comment = body.optString("comment").takeIf { body.has("comment") && !body.isNull("comment") }
        val reason = (0 until reasons.length()).map { reasons.getJSONObject(it) }.firstOrNull { it.getString("sysName") == sysName }
            ?: return json(400, """{"code":"BAD_REASON","description":"Неизвестная причина"}""")
        if (reason.getBoolean("commenting") && comment.isNullOrBlank()) {
            return json(400, """{"code":"NO_COMMENT","description":"Расскажите, почему скрываете рекомендацию"}""")
        }
        if (hiddenWith != null) return notFound()
        hiddenWith = sysName to comment
        return MockResponse().setResponseCode(200)
    }

    private fun notFound() = json(404, """{"code":"NOT_FOUND","description":"Рекомендации нет"}""")
}
