/*
 * Stand-in for the backend's personal-manager service: the client's manager and contacts, the
 * rating scale of the feedback form, and manager feedback. A rating is stored per manager; a
 * second rating of the same manager is refused with 409, as the service does. Seeded from
 * stubs/server/data/manager.json; ratings live in memory.
 */
package stubs.server.manager

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class ManagerPart(seedJson: String = seed("manager.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val manager = state.getValue("manager").jsonObject
    private val estimates = state.getValue("estimates")

    /** managerId -> the feedback stored for that manager */
    val feedback = mutableMapOf<Long?, JsonObject>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? = when (request.method to request.route) {
        "GET" to "/investor-service/manager" -> json(manager.toString())
        "GET" to "/investor-service/manager/feedback/estimates" -> json(buildJsonObject { put("items", estimates) }.toString())
        "POST" to "/investor-service/manager/feedback" -> rate(Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
        else -> null
    }

    private fun rate(body: JsonObject): MockResponse {
        val managerId = body["managerId"]?.jsonPrimitive?.longOrNull
        if (feedback.containsKey(managerId)) {
            return json(409, """{"code":"FEEDBACK_ALREADY_SENT","description":"Вы уже оценили работу менеджера"}""")
        }
        feedback[managerId] = body
        return json("{}")
    }
}
