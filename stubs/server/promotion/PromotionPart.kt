/*
 * The promo service's part of the stand-in backend (PromoServiceApi, the /promo-service/ endpoints): the client's promotion
 * campaigns by banner position, each with its tasks and the client's progress (score, tasks done). Saving a
 * Telegram nickname (latin letters, digits and '_', 5 to 32 long, without '@') completes the Telegram
 * subscription task and adds its score. Seeded from stubs/server/data/promotion.json.
 */
package stubs.server.promotion

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class PromotionPart(seedJson: String = seed("promotion.json")) : Part {
    private val promos: List<JSONObject> = JSONObject(seedJson).getJSONArray("promos").objects()

    /** the Telegram nickname the client saved, if any */
    var telegramNickname: String? = null
        private set

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        return when {
            request.method == "POST" && route.endsWith("/promo-service/telegram-nickname") ->
                saveNickname(JSONObject(request.body.readUtf8()).optString("telegramNickname"))

            request.method == "GET" && route.endsWith("/promo-service/promo") -> {
                val positions = request.requestUrl!!.queryParameterValues("positionIds").mapNotNull { it?.toLongOrNull() }
                val shown = promos.filter { promo ->
                    positions.isEmpty() || promo.getJSONArray("positions").objects().any { it.getLong("id") in positions }
                }
                json(JSONObject().put("promos", JSONArray(shown.map { detail(it).apply { remove("tasks"); remove("prizes") } })).toString())
            }

            request.method == "GET" && route.contains("/promo-service/promo/") -> {
                val id = route.substringAfterLast('/')
                promos.firstOrNull { it.getLong("id").toString() == id }?.let { json(detail(it).toString()) }
                    ?: json(404, """{"code":"NOT_FOUND","description":"Акция не найдена"}""")
            }

            else -> null
        }
    }

    private fun saveNickname(nickname: String): MockResponse {
        if (!nickname.matches(Regex("[A-Za-z0-9_]{5,32}"))) {
            return json(400, """{"code":"BAD_NICKNAME","description":"Ник в Telegram — латиница, цифры и _, от 5 до 32 символов"}""")
        }
        telegramNickname = nickname
        promos.flatMap { it.getJSONArray("tasks").objects() }
            .filter { it.optString("typeName") == "telegram_subscription" && it.getString("status") == "available" }
            .forEach { it.put("status", "finished") }
        return MockResponse().setResponseCode(200)
    }

    /** the promotion as the client sees it, with the progress counted from its tasks */
    private fun detail(promo: JSONObject): JSONObject {
        val tasks = promo.getJSONArray("tasks").objects()
        val done = tasks.filter { it.getString("status") == "finished" }
        val best = promo.getString("bestPossibleScore").toDouble()
        val score = done.sumOf { it.getLong("score") }
        val status = JSONObject()
            .put("status", if (tasks.any { it.getString("status") == "available" }) "PARTICIPANT" else "PARTICIPANT_NO_TASKS")
            .put("score", score)
            .put("availableTaskCount", tasks.count { it.getString("status") == "available" })
            .put("numberOfDaysUntilNextTask", promo.opt("numberOfDaysUntilNextTask"))
            .put("successPercent", if (best > 0) score * 100 / best else 0.0)
            .put("successTasks", done.size)
            .put("tasksAmount", tasks.size)
        return JSONObject(promo.toString()).put("clientStatus", status).apply { remove("numberOfDaysUntilNextTask") }
    }
}

private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
