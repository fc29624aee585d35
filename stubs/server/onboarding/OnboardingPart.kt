/*
 * Stand-in for the backend's endpoints before sign-in: the phone check of onboarding
 * (security/user-split) and access recovery by phone and passport (security/recovery/otc sends the
 * SMS code, security/recovery answers the login with it). It answers from the clients AuthPart
 * holds; the recoveries under way live in memory. Every call needs a live session (the app's
 * anonymous token is enough). A guest filling in the registration form is looked up in the tax
 * register (special/person-inn) by the passport its JWT carries, seeded from
 * stubs/server/data/onboarding.json.
 */
package stubs.server.onboarding

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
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

class OnboardingPart(private val auth: AuthPart, seedJson: String = seed("onboarding.json")) : Part {
    private val taxRegister = Json.parseToJsonElement(seedJson).jsonObject.getValue("taxRegister").jsonArray.map { it.jsonObject }

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (route !in routes) return null
        val session = auth.session(request) ?: return auth.unauthorized()
        return when (request.method to route) {
            "GET" to "/special/person-inn" -> inn(session.guest)
            "GET" to "/security/user-split" -> userSplit(request.requestUrl?.queryParameter("phone").orEmpty())
            "POST" to "/security/recovery/otc" -> recoveryCode(request)
            "POST" to "/security/recovery" -> recover(request)
            else -> null
        }
    }

    /** The INN the tax register holds for the guest's passport and surname. */
    private fun inn(guest: String?): MockResponse {
        val person = guest?.let(::person) ?: return json(403, """{"code":"FORBIDDEN","description":"Нет данных анкеты"}""")
        val document = person.getValue("document").jsonObject
        val found = taxRegister.firstOrNull {
            it.str("series") == document.str("series") && it.str("number") == document.str("number") && it.str("lastName") == person.str("lastName")
        } ?: return json(404, """{"code":"INN_NOT_FOUND","description":"ИНН не найден"}""")
        return json("""{"inn":"${found.str("inn")}"}""")
    }

    /** The form data a guest's JWT assertion carries: its payload, encrypted with the key the app and the backend share. */
    private fun person(assertion: String): JsonObject? = runCatching {
        val mime = Base64.getMimeDecoder()
        val claims = Json.parseToJsonElement(String(mime.decode(assertion.split('.')[1].replace('-', '+').replace('_', '/')))).jsonObject
        val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
        val key = SecretKeyFactory.getInstance("DESede").generateSecret(DESedeKeySpec(PAYLOAD_KEY.toByteArray()))
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(ByteArray(8)))
        Json.parseToJsonElement(String(cipher.doFinal(mime.decode(claims.str("payload"))))).jsonObject
    }.getOrNull()

    private fun JsonObject.str(key: String) = get(key)?.jsonPrimitive?.content

    /** One client with the phone: "single" (its number is confirmed); several: "multiple"; none: a new client. */
    private fun userSplit(phone: String): MockResponse {
        if (!phone.matches(Regex("7\\d{10}"))) return json(400, """{"code":"PHONE_INVALID","description":"Неверный номер телефона"}""")
        val holders = auth.clientsByPhone(phone)
        return when (holders.size) {
            0 -> json("""{"status":"new","validNumber":true}""")
            1 -> json("""{"status":"single","validNumber":true}""")
            else -> json("""{"status":"multiple"}""")
        }
    }

    /** The client whose phone and passport the request names, or null. */
    private fun holder(request: RecordedRequest): JsonObject? {
        val url = request.requestUrl ?: return null
        return auth.clientsByPhone(url.queryParameter("phone").orEmpty()).firstOrNull { client ->
            val document = client["document"]?.jsonObject ?: return@firstOrNull false
            document["series"]?.jsonPrimitive?.content == url.queryParameter("documentSeries") &&
                document["number"]?.jsonPrimitive?.content == url.queryParameter("documentNumber")
        }
    }

    private fun recoveryCode(request: RecordedRequest): MockResponse {
        val client = holder(request) ?: return notFound()
        recoveries += client.getValue("login").jsonPrimitive.content
        return MockResponse().setResponseCode(200)
    }

    /** With the code sent for it, the recovery ends: the login and the masked phone the new password goes to. */
    private fun recover(request: RecordedRequest): MockResponse {
        val client = holder(request) ?: return notFound()
        val login = client.getValue("login").jsonPrimitive.content
        if (login !in recoveries) return json(400, """{"code":"ALP-SEC-007","description":"Запросите код подтверждения"}""")
        if (request.requestUrl?.queryParameter("code") != client.getValue("code").jsonPrimitive.content) {
            return json(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")
        }
        recoveries -= login
        val phone = client.getValue("phone").jsonPrimitive.content
        return json("""{"login":"$login","phone":"+7 ${phone.substring(1, 4)} ***-**-${phone.takeLast(2)}"}""")
    }

    private fun notFound() =
        json(400, """{"code":"ALP-SEC-006","description":"Клиент с такими паспортом и телефоном не найден"}""")

    /** logins whose recovery code was sent */
    private val recoveries = mutableSetOf<String>()

    private companion object {
        val routes = setOf("/security/user-split", "/security/recovery/otc", "/security/recovery", "/special/person-inn")
        const val PAYLOAD_KEY = "PAYLOAD_PASSWORD_PLACEHOLDER"
    }
}
