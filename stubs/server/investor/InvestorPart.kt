/*
 * Stand-in for the backend's investor data and its changes (stubs/server/data/investor.json): the investor's card
 * (investor-service/investor), the one-time code sent by SMS (security/otc), the change of personal data
 * (investor-service/personal-data-change: e-mail, residential address, tax and public-official status, passport with
 * its scans and registration address), the change of phone after the state services sign-in (security/change-phone,
 * with that sign-in's token as the bearer)
 * address suggestions (address-suggestions: the known addresses holding every word of the query) and the e-mail
 * confirmation letter (investor-service/email/confirm), and whether the client may change personal data in the app
 * (iad-service/status, seeded). Payout
 * requisites sent with a change go to the requisites part.
 * A change waits for the code (sent here or, in the whole app, by the security part): a request without it asks for
 * it, a wrong one is refused and nothing changes.
 */
package stubs.server.investor

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.esia.EsiaPart
import stubs.server.json
import stubs.server.requisites.RequisitesPart
import stubs.server.route
import stubs.server.security.SecurityPart
import stubs.server.seed

class InvestorPart(
    private val auth: AuthPart? = null,
    /** where payout requisites sent with a personal-data change go */
    private val requisites: RequisitesPart? = null,
    /** where the signed-in app asks for its codes (HEAD security/otc answered there) */
    private val security: SecurityPart? = null,
    /** the state services sign-in, whose token a phone change comes with instead of the client's */
    private val esia: EsiaPart? = null,
    seedJson: String = seed("investor.json"),
) : Part {
    private val seedData = Json.parseToJsonElement(seedJson).jsonObject
    private val code = seedData.getValue("code").jsonPrimitive.content
    private val addresses = seedData.getValue("addresses").jsonArray.map { it.jsonObject }

    /** the investor's card as investor-service/investor gives it */
    var investor: JsonObject = seedData.getValue("investor").jsonObject

    /** scans of the last passport change, by part name */
    val scans = mutableMapOf<String, Int>()
    private var codeSent = false

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (route !in ROUTES) return null
        if (auth != null && route != "/security/change-phone") {
            val session = auth.session(request) ?: return auth.unauthorized()
            if (security?.codeSent(session.accessToken) == true) codeSent = true
        }
        return when {
            request.method == "GET" && route == "/investor-service/investor" -> json(investor.toString())
            request.method == "HEAD" && route == "/security/otc" -> {
                codeSent = true
                MockResponse().setResponseCode(200)
            }
            request.method == "POST" && route == "/investor-service/personal-data-change" -> changePersonalData(request)
            request.method == "POST" && route == "/security/change-phone" -> changePhone(request)
            request.method == "POST" && route == "/investor-service/email/confirm" -> confirmEmail()
            request.method == "GET" && route == "/address-suggestions" -> suggestions(request.requestUrl?.queryParameter("query").orEmpty())
            request.method == "GET" && route == "/investor/document/status" -> documentStatus()
            request.method == "GET" && route == "/iad-service/status" ->
                json(JsonObject(mapOf("status" to seedData.getValue("iadAvailable"), "text" to JsonNull, "request" to JsonNull)).toString())
            else -> null
        }
    }

    /** Whether the passport on the card is valid (checked before buying, selling and exchanging). */
    private fun documentStatus(): MockResponse {
        val valid = investor["document"]?.jsonObject?.get("russianValidPassport")?.jsonPrimitive?.booleanOrNull == true
        val message = if (valid) "" else "Паспорт недействителен. Обновите паспортные данные в профиле"
        return json(JsonObject(mapOf("valid" to JsonPrimitive(valid), "message" to JsonPrimitive(message))).toString())
    }

    private fun changePersonalData(request: RecordedRequest): MockResponse {
        val parts = multipart(request)
        val body = parts["request"]?.let { Json.parseToJsonElement(it.decodeToString()).jsonObject }
            ?: return invalid("request")
        val files = parts.filterKeys { it != "request" }
        // A passport change is signed by the scans it carries; every other change by the code.
        if (files.isEmpty()) checkCode(request.getHeader("VerificationCode"))?.let { return it }

        val changed = investor.toMutableMap()
        body["email"]?.let {
            changed["email"] = it
            changed["emailVerification"] = JsonPrimitive(false)
            changed["emailVerificationSend"] = JsonPrimitive(true)
        }
        body["residentialAddress"]?.let { changed["residentialAddress"] = addressStr(it.jsonObject) }
        body["publicOfficial"]?.let {
            if (it.jsonPrimitive.content !in PUBLIC_OFFICIAL) return invalid("publicOfficial")
            changed["publicOfficial"] = it
            changed["publicOfficialReason"] = body["publicOfficialReason"] ?: JsonNull
        }
        body["inn"]?.let {
            if (!it.jsonPrimitive.content.matches(Regex("\\d{12}"))) return invalid("inn")
            changed["inn"] = it
        }
        body["document"]?.let { document ->
            if (files.size < 2) return invalid("files")
            listOf("firstName", "middleName", "lastName", "birthday", "birthPlace").forEach { key ->
                body[key]?.let { changed[key] = it }
            }
            changed["document"] = document
            body["permanentAddress"]?.let { changed["permanentAddress"] = addressStr(it.jsonObject) }
            scans.clear()
            files.forEach { (name, bytes) -> scans[name] = bytes.size }
        }
        body["paymentRequisites"]?.let { payment ->
            val answer = requisites?.put(payment.jsonObject) ?: return invalid("paymentRequisites")
            if (!answer.status.contains(" 200")) return answer
        }
        if (changed == investor && body["paymentRequisites"] == null) return invalid("request")
        investor = JsonObject(changed)
        codeSent = false
        return MockResponse().setResponseCode(200)
    }

    private fun changePhone(request: RecordedRequest): MockResponse {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
        if (token.isNullOrEmpty() || esia?.signedIn(token) == false) return auth?.unauthorized() ?: invalid("access_token")
        val phone = Json.parseToJsonElement(request.body.readUtf8()).jsonObject["newPhone"]?.jsonPrimitive?.content
        if (phone == null || !phone.matches(Regex("7\\d{10}"))) return invalid("newPhone")
        val given = request.getHeader("VerificationCode")
        // The first call, with no code, sends the code to the new phone.
        if (given.isNullOrEmpty()) codeSent = true
        checkCode(given)?.let { return it }
        investor = JsonObject(investor + ("cellPhone" to JsonPrimitive(phone)))
        codeSent = false
        return MockResponse().setResponseCode(200)
    }

    private fun suggestions(query: String): MockResponse {
        val words = query.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        val found = addresses.filter { address ->
            val text = address.values.joinToString(" ") { it.jsonPrimitive.content }.lowercase()
            words.isNotEmpty() && words.all { it in text }
        }
        return json(JsonArray(found).toString())
    }

    /** null when the code sent is given back; otherwise the answer that asks for it or refuses it */
    /** Sends the confirmation letter, after which the investor reads as waiting for it; no e-mail, or one already confirmed, is refused. */
    private fun confirmEmail(): MockResponse = when {
        investor["email"]?.jsonPrimitive?.contentOrNull.isNullOrBlank() ->
            json(400, """{"code":"EMAIL_MISSING","message":"Не указан адрес электронной почты"}""")
        investor["emailVerification"]?.jsonPrimitive?.booleanOrNull == true ->
            json(409, """{"code":"EMAIL_CONFIRMED","message":"Адрес электронной почты уже подтверждён"}""")
        else -> {
            investor = JsonObject(investor + ("emailVerificationSend" to JsonPrimitive(true)))
            json("{}")
        }
    }

    private fun checkCode(given: String?): MockResponse? = when {
        given.isNullOrEmpty() -> json(401, """{"code":"OTC_REQUIRED","description":"Введите код из СМС"}""")
            .setHeader("WWW-Authenticate", """Bearer code="OTC_REQUIRED", reissueTtl="60"""")
        !codeSent || given != code -> json(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")
        else -> null
    }

    /** the parts of a multipart/form-data body by name */
    private fun multipart(request: RecordedRequest): Map<String, ByteArray> {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return emptyMap()
        val result = mutableMapOf<String, ByteArray>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]?.substringAfter("name=\"", "")?.substringBefore('"').orEmpty()
                result[name] = part.body.readByteArray()
            }
        }
        return result
    }

    /** "country, zip, region, area, city, settlement, street, house, flat" with "-" for a blank part */
    private fun addressStr(address: JsonObject): JsonObject {
        val text = ADDRESS_KEYS.joinToString(", ") { key ->
            (address[key] as? JsonPrimitive)?.content?.takeIf { it.isNotBlank() } ?: "-"
        }
        return JsonObject(mapOf("addressStr" to JsonPrimitive(text)))
    }

    private fun invalid(field: String) =
        json(400, """{"code":"VALIDATION_ERROR","message":"Invalid $field","description":"Проверьте данные"}""")

    private companion object {
        val ROUTES = setOf("/investor-service/investor", "/security/otc", "/investor-service/personal-data-change", "/security/change-phone", "/address-suggestions",
            "/investor-service/email/confirm", "/investor/document/status", "/iad-service/status")
        val ADDRESS_KEYS = listOf("country", "postalCode", "region", "area", "city", "settlement", "street", "house", "flat")
        val PUBLIC_OFFICIAL = setOf("OTHER", "FOREIGN", "FOREIGN_RELATIVE", "PUBLIC_FACE", "FOREIGN_PUBLIC_FACE", "OFFICIAL", "OFFICIAL_RELATIVE")
    }
}
