/*
 * Stand-in for the CRM's motivation proposals (proposals) and the personal product suggestions
 * (ads/personal-suggestion). Each client's proposals are kept in memory, seeded from
 * stubs/server/data/motivation.json; a POST moves one of the client's proposals to the status it carries.
 * The suggestions are the signed-in client's (its investor id from the auth part's session).
 */
package stubs.server.motivation

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class MotivationPart(private val auth: AuthPart = AuthPart(), seedJson: String = seed("motivation.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject

    /** clientId -> proposalId -> the proposal, its Status changing as the client answers it */
    val proposals = state.getValue("clients").jsonObject.mapValuesTo(mutableMapOf()) { (_, c) ->
        c.jsonObject.getValue("Proposals").jsonArray.associateTo(linkedMapOf()) {
            it.jsonObject.getValue("ProposalId").jsonPrimitive.content to it.jsonObject
        }
    }
    private val additional = state.getValue("clients").jsonObject.mapValues { (_, c) -> c.jsonObject.getValue("additionalProposals") }
    private val suggestions = state.getValue("personalSuggestions").jsonObject

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        return when (request.method to request.route) {
            "GET" to "/proposals" -> {
                val client = url.queryParameter("clientId").orEmpty()
                json(JsonObject(mapOf(
                    "Proposals" to JsonArray(proposals[client]?.values?.toList().orEmpty()),
                    "additionalProposals" to (additional[client] ?: JsonArray(emptyList())),
                )).toString())
            }
            "POST" to "/proposals" -> {
                val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
                val mine = proposals[body.getValue("clientId").jsonPrimitive.content]
                val id = body.getValue("proposalId").jsonPrimitive.content
                val proposal = mine?.get(id) ?: return json(404, """{"code":"NOT_FOUND","message":"No proposal $id"}""")
                mine[id] = JsonObject(proposal + ("Status" to JsonPrimitive(body.getValue("status").jsonPrimitive.content.toInt())))
                MockResponse().setResponseCode(200)
            }
            "GET" to "/ads/personal-suggestion" -> {
                val client = auth.session(request)?.client ?: return auth.unauthorized()
                json((suggestions[client.getValue("investorId").jsonPrimitive.content] ?: JsonObject(emptyMap())).toString())
            }
            else -> null
        }
    }
}
