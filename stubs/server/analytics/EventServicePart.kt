/*
 * The backend's event service (EventApi `event-service/events`): GET answers the names of the events
 * it takes (seeded from data/analytics.json), POST records each event the app sends.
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

    override fun answer(request: RecordedRequest): MockResponse? {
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
