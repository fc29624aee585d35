/*
 * Stand-in for the backend's risk-profile service (risk-profile-service): the questionnaire and each
 * signed-in client's risk profile, seeded from stubs/server/data/risk_profile.json. Saved answers are
 * scored (the sum of the chosen answers' scores) into the profile with the highest threshold reached,
 * which waits unsigned until the client signs it with the SMS code (the one security/otc sends); then
 * it becomes the client's profile. Answers to unknown questions, or answers of another question, are
 * refused.
 */
package stubs.server.risk_profile

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class RiskProfilePart(private val auth: AuthPart, seedJson: String = seed("risk_profile.json")) : Part {
    private val seedData = Json.parseToJsonElement(seedJson).jsonObject
    private val code = seedData.getValue("code").jsonPrimitive.content
    private val profiles = seedData.getValue("profiles").jsonArray.map { it.jsonObject }
    private val questions = seedData.getValue("questions").jsonArray.map { it.jsonObject }
    private val qualified = seedData.getValue("clients").jsonObject.mapValues { it.value.jsonObject.getValue("qualified").jsonPrimitive.boolean }

    /** A scored questionnaire: its id and the profile it gave. */
    class Questionnaire(val id: String, val riskProfileId: Long)

    /** each client's signed questionnaire and the one waiting for the signature, by investor id */
    val signed = seedData.getValue("clients").jsonObject.mapValuesTo(mutableMapOf()) { (_, client) ->
        (client.jsonObject["profile"] as? JsonObject)?.let {
            Questionnaire(it.getValue("questionnaireId").jsonPrimitive.content, it.getValue("riskProfileId").jsonPrimitive.long)
        }
    }
    val unsigned = mutableMapOf<String, Questionnaire>()
    private var nextId = 101

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (!route.startsWith(PREFIX) && route != "/risk-profile/agree") return null
        val investorId = auth.session(request)?.client?.get("investorId")?.jsonPrimitive?.content ?: return auth.unauthorized()
        val path = route.removePrefix(PREFIX)
        return when {
            request.method == "GET" && path == "/investor-profile" -> json(investorProfile(investorId).toString())
            request.method == "GET" && path == "/questionnaire/questions" -> json(questions.toString())
            request.method == "POST" && path == "/questionnaire" -> score(investorId, Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            request.method == "POST" && path == "/questionnaire/sign" -> sign(investorId, Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            request.method == "GET" && path.startsWith("/questionnaire/") -> document(investorId, path.substringAfterLast('/'))
            request.method == "POST" && route == "/risk-profile/agree" -> json("{}")
            else -> null
        }
    }

    private fun score(investorId: String, body: JsonObject): MockResponse {
        var total = 0
        for (item in body.getValue("items").jsonArray.map { it.jsonObject }) {
            val question = questions.find { it.getValue("id").jsonPrimitive.long == item.getValue("questionId").jsonPrimitive.long }
            val answer = question?.getValue("answers")?.jsonArray?.map { it.jsonObject }
                ?.find { it.getValue("id").jsonPrimitive.long == item.getValue("answerId").jsonPrimitive.long }
                ?: return json(400, """{"code":"VALIDATION_ERROR","description":"Неизвестный ответ"}""")
            total += answer.getValue("score").jsonPrimitive.int
        }
        val profile = profiles.last { it.getValue("minScore").jsonPrimitive.int <= total }
        unsigned[investorId] = Questionnaire("RP-${nextId++}", profile.getValue("riskProfileId").jsonPrimitive.long)
        return json("{}")
    }

    private fun sign(investorId: String, body: JsonObject): MockResponse {
        val waiting = unsigned[investorId]
        if (waiting == null || waiting.id != body["id"]?.jsonPrimitive?.content) {
            return json(404, """{"code":"NOT_FOUND","description":"Анкета не найдена"}""")
        }
        if (body["signature"]?.jsonPrimitive?.content != code) {
            return json(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")
        }
        signed[investorId] = unsigned.remove(investorId)
        return json("{}")
    }

    private fun document(investorId: String, id: String): MockResponse? {
        val questionnaire = listOfNotNull(signed[investorId], unsigned[investorId]).find { it.id == id } ?: return null
        val name = profileOf(questionnaire).getValue("riskProfileName").jsonPrimitive.content
        return MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4 risk profile $id: $name\n%%EOF\n")
    }

    private fun investorProfile(investorId: String): JsonObject {
        val profile = signed[investorId]
        val fields = mutableMapOf<String, JsonElement>(
            "riskProfilingAvailable" to JsonPrimitive(true),
            "qualified" to JsonPrimitive(qualified[investorId] ?: false),
        )
        if (profile != null) fields += describe(profile) + ("questionnaireId" to JsonPrimitive(profile.id))
        fields["noSignedProfile"] = unsigned[investorId]?.let { JsonObject(describe(it) + ("id" to JsonPrimitive(it.id))) } ?: JsonNull
        return JsonObject(fields)
    }

    private fun profileOf(questionnaire: Questionnaire) = profiles.first { it.getValue("riskProfileId").jsonPrimitive.long == questionnaire.riskProfileId }

    private fun describe(questionnaire: Questionnaire): Map<String, JsonElement> =
        profileOf(questionnaire).filterKeys { it in setOf("riskProfileId", "riskProfileName", "riskProfileDesc") }

    private companion object {
        const val PREFIX = "/risk-profile-service"
    }
}
