/*
 * The push server's part of the stand-in backend: the endpoints of the push SDK's PushLiteApi and
 * AnalyticsApi, under the server url that the SDK's NetworkConfiguration reads (any path prefix).
 * It keeps the registered devices, the messages sent to each device with their received and read
 * marks, the device's new-message counter and the analytics events it was sent. Each newly
 * registered device gets the seed inbox (stubs/server/data/push.json).
 */
package stubs.server.push

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed
import java.util.concurrent.atomic.AtomicLong

class PushPart(seedJson: String = seed("push.json")) : Part {

    class Message(
        val id: String,
        val shortMessage: String,
        val fullMessage: String?,
        val attributes: Map<String, String>,
        val sentAt: Long,
        var received: Boolean = false,
        var pushReceived: Boolean = false,
        var read: Boolean = false,
    )

    class Device(
        val address: String,
        var info: JSONObject,
        val inbox: MutableList<Message> = mutableListOf(),
        var newMessages: Int = 0,
    )

    private val seedData = JSONObject(seedJson)
    private val ids = AtomicLong(1000)

    /** devices by address */
    val devices = linkedMapOf<String, Device>()

    /** the analytics events accepted, each with its device info */
    val events = mutableListOf<JSONObject>()

    /** device uids the server no longer accepts: registering one answers NEED_NEW_DEVICE_UID */
    val retiredDeviceUids = mutableSetOf<String>()

    /** the next this many requests fail with 503, as an overloaded server does */
    var failNext = 0

    /** how many times devices asked for their analytics settings */
    var settingsRequests = 0

    /** whether analytics may be sent (manageSettings' answer) */
    var sendRemoteEvents: Boolean = seedData.optBoolean("sendRemoteEvents", true)

    /** Sends a message to a device, as the bank's back office would; returns its server id. */
    @Synchronized
    fun send(address: String, shortMessage: String, attributes: Map<String, String> = emptyMap(), fullMessage: String? = null): String {
        val device = devices.getValue(address)
        val message = Message(ids.incrementAndGet().toString(), shortMessage, fullMessage, attributes, System.currentTimeMillis())
        device.inbox += message
        device.newMessages++
        return message.id
    }

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        // its own routes only: the push SDK's service and device analytics
        if (request.method != "POST" || ("/service/" !in route && "/device-analytic/" !in route)) return null
        if (failNext > 0) {
            failNext--
            return json(503, "")
        }
        val body = request.body.clone().readUtf8().let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        return when {
            route.endsWith("/service/device/registerPushDevice") -> register(body)
            route.endsWith("/service/inbox/send") -> inboxSend(body)
            route.endsWith("/service/messages/syncWithEnrichment") -> sync(body)
            route.endsWith("/service/messages/sync") -> sync(body)
            route.endsWith("/service/messages/received") -> mark(body, "receivedMessageId") { it.received = true }
            route.endsWith("/service/messages/pushReceived") -> mark(body, "serverMessageId") { it.pushReceived = true }
            route.endsWith("/service/messages/read") -> mark(body, "readMessageId") { it.read = true }
            route.endsWith("/service/messages/resetNewMessageCounter") -> device(body)?.let {
                it.newMessages = 0
                json("{}")
            } ?: invalidAddress()
            route.endsWith("/device-analytic/manageSettings") -> {
                settingsRequests++
                json(JSONObject().put("deviceSettings", JSONObject().put("sendRemoteEvents", sendRemoteEvents)).toString())
            }
            route.endsWith("/device-analytic/acceptEvent") -> {
                events += body
                json("{}")
            }
            else -> null
        }
    }

    private fun register(body: JSONObject): MockResponse {
        val info = body.optJSONObject("pushDeviceInfo") ?: return serviceError("DEVICE_INFO_INVALID")
        if (info.optJSONArray("pnsPushAddresses")?.length() ?: 0 == 0) return serviceError("PUSH_ADDRESS_INVALID")
        if (info.optString("deviceUid") in retiredDeviceUids) return serviceError("NEED_NEW_DEVICE_UID")
        // a known address keeps its device; otherwise the device uid's device, or a new one
        val known = body.optJSONObject("deviceAddress")?.optString("deviceAddress")?.let { devices[it] }
            ?: devices.values.firstOrNull { it.info.optString("deviceUid") == info.optString("deviceUid") }
        val device = known?.also { it.info = info } ?: Device("addr-${ids.incrementAndGet()}", info).also { device ->
            devices[device.address] = device
            val inbox = seedData.optJSONArray("inbox") ?: JSONArray()
            for (i in 0 until inbox.length()) {
                val m = inbox.getJSONObject(i)
                val attrs = m.optJSONObject("pushAttributes")
                send(device.address, m.getString("shortMessage"),
                    attrs?.keys()?.asSequence()?.associateWith { attrs.getString(it) } ?: emptyMap(),
                    m.optString("fullMessage").ifEmpty { null })
            }
        }
        return json(JSONObject()
            .put("deviceAddress", JSONObject().put("deviceAddress", device.address))
            .put("devicePubKey", JSONObject.NULL).toString())
    }

    private fun inboxSend(body: JSONObject): MockResponse {
        val device = device(body) ?: return invalidAddress()
        val id = send(device.address, body.getString("content"))
        val sentAt = device.inbox.last().sentAt
        return json(JSONObject().put("messageId", id).put("sentAt", JSONObject().put("millis", sentAt)).toString())
    }

    /** Pages of batchSize messages after the sync token (the count already given). */
    private fun sync(body: JSONObject): MockResponse {
        val device = device(body) ?: return invalidAddress()
        val from = body.optString("syncToken").toIntOrNull() ?: 0
        val batch = device.inbox.drop(from).take(body.optInt("batchSize", 100))
        val next = from + batch.size
        val messages = JSONArray()
        batch.forEach { m ->
            messages.put(JSONObject()
                .put("messageId", m.id)
                .put("shortMessage", m.shortMessage)
                .put("fullMessage", m.fullMessage ?: JSONObject.NULL)
                .put("read", m.read)
                .put("secured", false)
                .put("sentAt", JSONObject().put("millis", m.sentAt))
                .put("sessionKey", JSONObject.NULL)
                .put("pushAttributes", JSONObject(m.attributes)))
        }
        return json(JSONObject()
            .put("needYetAnotherRequest", next < device.inbox.size)
            .put("nextSyncToken", next.toString())
            .put("pushMessage", messages)
            .put("readMessageId", JSONArray(device.inbox.filter { it.read }.map { it.id }))
            .put("needSessionKey", false).toString())
    }

    private fun mark(body: JSONObject, key: String, set: (Message) -> Unit): MockResponse {
        val device = device(body) ?: return invalidAddress()
        val marked = body.optJSONArray(key) ?: JSONArray()
        for (i in 0 until marked.length()) {
            device.inbox.firstOrNull { it.id == marked.getString(i) }?.let(set)
        }
        return json("{}")
    }

    private fun device(body: JSONObject): Device? =
        body.optJSONObject("deviceAddress")?.optString("deviceAddress")?.let { devices[it] }

    private fun invalidAddress() = serviceError("DEVICE_ADDRESS_INVALID")

    private fun serviceError(code: String) = json(400, JSONObject().put("serviceError", code).toString())
}
