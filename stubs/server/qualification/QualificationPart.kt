/*
 * Stand-in for the backend's online qualification of an investor (online-qualification): each
 * signed-in client's qualification and request, seeded from stubs/server/data/qualification.json.
 * A request is signed with the SMS code (the one security/otc sends) and carries the documents; it
 * is kept IN_PROCESS under a new questionnaire id until [decide] settles it (ACCEPTED, DECLINED or
 * DOCUMENTS_ERROR). Documents sent again for a DOCUMENTS_ERROR request put it back IN_PROCESS.
 * A client the seed does not allow is refused.
 */
package stubs.server.qualification

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed
import java.time.OffsetDateTime

class QualificationPart(private val auth: AuthPart, seedJson: String = seed("qualification.json")) : Part {
    private val seedData = Json.parseToJsonElement(seedJson).jsonObject
    private val code = seedData.getValue("code").jsonPrimitive.content
    private val assets = seedData.getValue("assets").jsonObject

    /** each client's qualification as online-qualification answers it, by investor id */
    val qualifications = seedData.getValue("clients").jsonObject.mapValuesTo(mutableMapOf()) { it.value.jsonObject }

    /** the documents (file names) of each questionnaire */
    val documents = mutableMapOf<String, MutableList<String>>()
    private var nextId = 7001

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (!route.startsWith(PREFIX)) return null
        val investorId = auth.session(request)?.client?.get("investorId")?.jsonPrimitive?.content ?: return auth.unauthorized()
        val current = qualifications[investorId] ?: return json(404, """{"code":"NOT_FOUND","description":"Клиент не найден"}""")
        val path = route.removePrefix(PREFIX)
        return when {
            request.method == "GET" && path == "" -> json(current.toString())
            request.method == "GET" && path == "/reports" -> json(assets.toString())
            request.method == "POST" && path == "" -> send(request, investorId, current)
            request.method == "POST" && path.endsWith("/documents") -> resend(request, investorId, current, path.removeSuffix("/documents").trim('/'))
            else -> null
        }
    }

    /** Settles the client's request as the bank's check would. */
    @Synchronized
    fun decide(investorId: String, status: String) {
        val current = qualifications.getValue(investorId)
        qualifications[investorId] = current.with("qualificationStatus" to status, "qualified" to (status == "ACCEPTED"))
    }

    private fun send(request: RecordedRequest, investorId: String, current: JsonObject): MockResponse {
        if (!current.getValue("qualificationAllowed").jsonPrimitive.boolean) {
            return json(403, """{"code":"QUALIFICATION_NOT_ALLOWED","description":"Квалификация недоступна"}""")
        }
        if (current["qualificationStatus"]?.jsonPrimitive?.content == "IN_PROCESS") {
            return json(409, """{"code":"QUALIFICATION_IN_PROCESS","description":"Заявка уже на рассмотрении"}""")
        }
        val parts = signed(request) ?: return otcInvalid()
        if (parts.isEmpty()) return json(400, """{"code":"NO_DOCUMENTS","description":"Приложите документы"}""")
        val questionnaireId = (nextId++).toString()
        documents[questionnaireId] = parts.toMutableList()
        qualifications[investorId] = current.inProcess(questionnaireId)
        return json("{}")
    }

    private fun resend(request: RecordedRequest, investorId: String, current: JsonObject, questionnaireId: String): MockResponse {
        if (current["questionnaireId"]?.jsonPrimitive?.content != questionnaireId ||
            current["qualificationStatus"]?.jsonPrimitive?.content != "DOCUMENTS_ERROR"
        ) return json(409, """{"code":"NO_DOCUMENTS_EXPECTED","description":"Документы по анкете не запрошены"}""")
        val parts = signed(request) ?: return otcInvalid()
        documents.getValue(questionnaireId) += parts
        qualifications[investorId] = current.inProcess(questionnaireId)
        return json("{}")
    }

    /** the file names of a request signed with the code, or null when the signature is wrong */
    private fun signed(request: RecordedRequest): List<String>? {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return null
        var signature: String? = null
        val files = mutableListOf<String>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val body = part.body.readUtf8()
                if (disposition.contains("name=\"request\"")) {
                    signature = Json.parseToJsonElement(body).jsonObject["signature"]?.jsonPrimitive?.content
                } else files += disposition.substringAfter("filename=\"", "").substringBefore('"')
            }
        }
        return files.takeIf { signature == code }
    }

    private fun JsonObject.with(vararg changes: Pair<String, Any>): JsonObject =
        JsonObject(this + changes.map { (key, value) -> key to if (value is Boolean) JsonPrimitive(value) else JsonPrimitive(value.toString()) })

    private fun JsonObject.inProcess(questionnaireId: String) = with(
        "questionnaireId" to questionnaireId, "qualificationStatus" to "IN_PROCESS",
        "qualificationStatusDesc" to "Заявка на рассмотрении", "date" to OffsetDateTime.now(),
    )

    private fun otcInvalid() = json(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")

    private companion object {
        const val PREFIX = "/online-qualification"
    }
}
