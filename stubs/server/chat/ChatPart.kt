/*
 * Stand-in for the backend's support-chat service: the chat's working status (working inside the
 * seeded working hours of the seeded zone, else closed with the seeded notice) and the
 * conversations the chat screen keeps with an operator. A client's message is stored and answered
 * with the next operator reply queued in the seed data, while any remain. State lives in memory,
 * seeded from stubs/server/data/chat.json.
 */
package stubs.server.chat

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId

class ChatPart(
    seedJson: String = seed("chat.json"),
    /** the server's clock, in ms; tests move it to reach or leave the working hours */
    private val clock: () -> Long = System::currentTimeMillis,
) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val zone = ZoneId.of(state.getValue("zone").jsonPrimitive.content)
    private val hours = state.getValue("workingHours").jsonObject
    private val from = LocalTime.parse(hours.getValue("from").jsonPrimitive.content)
    private val to = LocalTime.parse(hours.getValue("to").jsonPrimitive.content)
    private val closedText = state.getValue("closedText").jsonPrimitive.content
    private val replies = ArrayDeque(state.getValue("operatorReplies").jsonArray.map { it.jsonPrimitive.content })

    /** crmId -> the conversation, oldest message first */
    private val conversations = mutableMapOf<String, MutableList<Pair<String, String>>>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (request.method == "GET" && route.endsWith("/special/chat-info")) return chatInfo()
        val crmId = Regex("/conversations/([^/]+)/messages").find(route)?.groupValues?.get(1)
            ?.let { URLDecoder.decode(it, "UTF-8") } ?: return null
        val conversation = conversations.getOrPut(crmId) { mutableListOf() }
        when (request.method) {
            "GET" -> Unit
            "POST" -> {
                val text = Json.parseToJsonElement(request.body.readUtf8()).jsonObject["text"]?.jsonPrimitive?.content
                if (text.isNullOrBlank()) return json(400, """{"error":"Пустое сообщение"}""")
                conversation += CLIENT to text
                replies.removeFirstOrNull()?.let { conversation += OPERATOR to it }
            }
            else -> return null
        }
        return json(buildJsonObject {
            put("messages", JsonArray(conversation.map { (author, text) ->
                JsonObject(mapOf("author" to JsonPrimitive(author), "text" to JsonPrimitive(text)))
            }))
        }.toString())
    }

    private fun chatInfo(): MockResponse {
        val now = Instant.ofEpochMilli(clock()).atZone(zone).toLocalTime()
        val working = !now.isBefore(from) && now.isBefore(to)
        return json(buildJsonObject {
            put("isWorking", working)
            put("text", if (working) "" else closedText)
        }.toString())
    }

    private companion object {
        const val CLIENT = "client"
        const val OPERATOR = "operator"
    }
}
