/*
 * The backend's event service (EventApi `event-service/events`): GET answers the names of the events
 * it takes (seeded from data/analytics.json), POST records each event the app sends. It also keeps the
 * error logs the app's screens send (Api `platformlog`).
 */
package stubs.server.analytics

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed
import java.util.concurrent.CopyOnWriteArrayList

class EventServicePart(seedJson: String = seed("analytics.json")) : Part {

    /** one received event: its name and its body's values */
    data class ReceivedEvent(val name: String, val body: Map<String, Any?>)

    private val accepted: List<String> = JSONObject(seedJson).getJSONArray("events").let { array ->
        List(array.length()) { array.getString(it) }
    }

    /** what the app has posted, in order */
    val received = CopyOnWriteArrayList<ReceivedEvent>()

    /** one error log of a screen: where, what kind of error, its message */
    data class PlatformLog(val view: String, val problemType: String, val message: String)

    /** the error logs the app has posted, in order */
    val logs = CopyOnWriteArrayList<PlatformLog>()

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.route.endsWith("/platformlog") && request.method == "POST") {
            val log = JSONObject(request.body.readUtf8())
            logs += PlatformLog(log.getString("view"), log.getString("problemType"), log.getString("message"))
            return MockResponse().setResponseCode(200)
        }
        if (!request.route.endsWith("/event-service/events")) return null
        return when (request.method) {
            "GET" -> json(JSONArray(accepted).toString())
            "POST" -> {
                val body = JSONObject(request.body.readUtf8())
                val values = body.optJSONObject("eventBody") ?: JSONObject()
                received += ReceivedEvent(
                    name = body.getString("eventName"),
                    body = values.keys().asSequence().associateWith { values.get(it) },
                )
                MockResponse().setResponseCode(200)
            }
            else -> json(405, """{"code":"METHOD_NOT_ALLOWED","message":"${request.method}"}""")
        }
    }
}
