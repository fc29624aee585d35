/*
 * Stand-in for the backend's CRM: its intake (Api `crmevents`), where each event the app posts is kept with its type
 * and body and the answer names the CRM client the event belongs to, the one it already carries or a new one; and
 * the banners of a screen position (crm/banners?positions=main|showcase): the signed-in client's motivation
 * proposals that ask for a banner at that position and that the client hasn't declined or closed, then the custom
 * screens seeded for the position in stubs/server/data/crm.json.
 */
package stubs.server.crm

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.motivation.MotivationPart
import stubs.server.route
import stubs.server.seed
import java.util.concurrent.CopyOnWriteArrayList

class CrmPart(
    private val auth: AuthPart = AuthPart(),
    private val motivation: MotivationPart = MotivationPart(auth),
    seedJson: String = seed("crm.json"),
) : Part {
    /** one received event: its type and its body */
    class Received(val type: String, val body: JSONObject)

    /** what the app has posted, in order */
    val received = CopyOnWriteArrayList<Received>()

    /** position -> the custom screens shown there */
    private val customScreens = Json.parseToJsonElement(seedJson).jsonObject.getValue("customScreens").jsonObject

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.route == "/crm/banners" && request.method == "GET") return banners(request)
        if (request.route != "/crmevents" || request.method != "POST") return null
        val type = request.requestUrl?.queryParameter("eventTypeId")
            ?: return json(400, """{"code":"INVALID","message":"eventTypeId"}""")
        val body = JSONObject(request.body.readUtf8())
        received += Received(type, body)
        val crmId = body.optString("crmId").ifEmpty { "crm-${received.size}" }
        return json(JSONObject().put("crmId", crmId).toString())
    }

    private fun banners(request: RecordedRequest): MockResponse {
        val client = auth.session(request)?.client ?: return auth.unauthorized()
        val position = request.requestUrl?.queryParameter("positions").orEmpty()
        val proposals = motivation.proposals[client.getValue("investorId").jsonPrimitive.content]?.values.orEmpty()
            .filter { it["ShowBanner"]?.jsonPrimitive?.content == "true" }
            .filter { it["PositionType"]?.jsonPrimitive?.content.equals(position, ignoreCase = true) }
            .filter { it.getValue("Status").jsonPrimitive.content.toInt() !in DECLINED }
        return json(buildJsonArray {
            proposals.forEach { add(buildJsonObject { put("proposal", it) }) }
            (customScreens[position] as? JsonArray).orEmpty().forEach { add(buildJsonObject { put("customScreen", it) }) }
        }.toString())
    }

    private companion object {
        /** the proposal statuses of a client's no: not interesting, closed, closed on its own */
        val DECLINED = setOf(5, 6, 11)
    }
}
