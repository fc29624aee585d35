/*
 * The notification service's part of the stand-in backend (NotificationApi, the notification/ endpoints): the
 * client's offer and system messages with their read marks, paged lists of one type, the unread
 * count and marking one message read. Seeded from stubs/server/data/notifications.json.
 */
package stubs.server.notifications

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class NotificationsPart(seedJson: String = seed("notifications.json")) : Part {

    /** the messages in the order they were sent to the client, each carrying its "read" mark */
    val messages: MutableList<JSONObject> = JSONObject(seedJson).getJSONArray("messages")
        .let { array -> (0 until array.length()).mapTo(mutableListOf()) { array.getJSONObject(it) } }

    fun isRead(id: String): Boolean = messages.first { it.getString("messageId") == id }.getBoolean("read")

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        return when {
            request.method == "GET" && route.endsWith("/notification/messages/count") ->
                json(messages.count { !it.getBoolean("read") }.toString())

            request.method == "PUT" && route.contains("/notification/message/") -> {
                val id = route.substringAfterLast('/')
                val message = messages.firstOrNull { it.getString("messageId") == id }
                    ?: return json(404, """{"code":"NOT_FOUND","description":"No message $id"}""")
                message.put("read", true)
                MockResponse().setResponseCode(200)
            }

            request.method == "GET" && route.endsWith("/notification/all-messages") -> page(request)
            else -> null
        }
    }

    private fun page(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val type = url.queryParameter("type") ?: "info"
        val size = url.queryParameter("pageSize")?.toInt() ?: 30
        val number = url.queryParameter("pageNumber")?.toInt() ?: 1
        val ofType = messages.filter { it.getString("type") == type }
        val pageCount = (ofType.size + size - 1) / size
        val items = JSONArray()
        ofType.drop((number - 1) * size).take(size).forEach { message ->
            items.put(JSONObject(message.toString()).apply { remove("type") })
        }
        return json(JSONObject().put("pageCount", pageCount).put("pageNumber", number).put("notifications", items).toString())
    }
}
