/*
 * The notification service's part of the stand-in backend (NotificationApi, the notification/ endpoints): the
 * client's offer and system messages with their read marks, paged lists of one type, the unread
 * count and marking one message read. Seeded from stubs/server/data/notifications.json. It also keeps the push
 * subscriptions of the clients' devices (notification/subscriptions): the device the app registered with the push
 * server, under the signed-in client (or the client the request names), and whether it wants pushes.
 */
package stubs.server.notifications

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.serialization.json.jsonPrimitive
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class NotificationsPart(private val auth: AuthPart, seedJson: String = seed("notifications.json")) : Part {

    /** the messages in the order they were sent to the client, each carrying its "read" mark */
    val messages: MutableList<JSONObject> = JSONObject(seedJson).getJSONArray("messages")
        .let { array -> (0 until array.length()).mapTo(mutableListOf()) { array.getJSONObject(it) } }

    fun isRead(id: String): Boolean = messages.first { it.getString("messageId") == id }.getBoolean("read")

    /** the devices' push subscriptions, one a device and client */
    val subscriptions = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()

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
            request.method == "POST" && route.endsWith("/notification/subscriptions") -> subscribe(request)
            request.method == "PUT" && route.endsWith("/notification/subscriptions/status") -> {
                val client = auth.session(request)?.client ?: return auth.unauthorized()
                val url = request.requestUrl!!
                val mine = subscriptions.filter {
                    it.getString("crmId") == client["crmId"]?.jsonPrimitive?.content &&
                        it.getString("applicationCodeName") == url.queryParameter("applicationCodeName")
                }
                if (mine.isEmpty()) return json(404, """{"code":"NOT_FOUND","description":"Устройство не подписано"}""")
                mine.forEach { it.put("subscriptionEnabled", url.queryParameter("subscriptionEnabled") == "true") }
                json(mine.last().toString())
            }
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

    /** A device subscribes (or changes its subscription) for the client the request names, else the signed-in one. */
    private fun subscribe(request: RecordedRequest): MockResponse {
        val body = JSONObject(request.body.readUtf8())
        val client = auth.session(request)?.client
        val crmId = body.optString("crmId").ifEmpty { client?.get("crmId")?.jsonPrimitive?.content } ?: return auth.unauthorized()
        val phone = body.optString("cellPhone").ifEmpty { client?.get("phone")?.jsonPrimitive?.content.orEmpty() }
        val old = subscriptions.firstOrNull { it.getString("deviceAddress") == body.getString("deviceAddress") && it.getString("crmId") == crmId }
        val subscription = JSONObject(body.toString())
            .put("subscriptionId", old?.getString("subscriptionId") ?: "sub-${subscriptions.size + 1}")
            .put("crmId", crmId)
            .put("cellPhone", phone)
        subscriptions.remove(old)
        subscriptions += subscription
        return json(subscription.toString())
    }
}
