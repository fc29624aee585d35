/*
 * Stand-in for the backend's signed-in security steps: one-time codes for secure actions
 * (HEAD security/otc), the password a new client creates (security/create-password), the user
 * agreements a client accepts, some with such a code (agreements), the app-version restrictions
 * (special/mobile-version-restrictions) and the outage alert, on the CDN and on the storage the app reads it from
 * too (alert.json, selectel/alert.json). A code signs only as the client's own, sent for the action's scope
 * ([refusal]; the other parts' signed requests are checked there too). Seeded from
 * stubs/server/data/security.json; the codes issued and the agreements signed live in memory.
 */
package stubs.server.security

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class SecurityPart(private val auth: AuthPart, seedJson: String = seed("security.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val restrictions = state.getValue("versionRestrictions").toString()
    /** the outage alert the CDN and the storage serve (the seed's hides it) */
    var alert = state.getValue("alert").toString()
    private val guestCode = state.getValue("guestCode").jsonPrimitive.content

    /** login → agreement type → accepted */
    private val agreements: MutableMap<String, MutableMap<String, Boolean>> =
        state.getValue("agreements").jsonObject.mapValuesTo(mutableMapOf()) { (_, types) ->
            types.jsonObject.mapValuesTo(mutableMapOf()) { it.value.jsonPrimitive.boolean }
        }

    /** the password each guest session created */
    private val passwords = mutableMapOf<String, String>()

    /** the scopes a code was sent for, per access token (a guest's: per the JWT it came in with) */
    private val codesSent = mutableMapOf<String, MutableSet<String>>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (route !in routes) return null
        if (route == "/special/mobile-version-restrictions") return json(restrictions)
        if (route == "/alert.json" || route == "/selectel/alert.json") return json(alert)
        val session = auth.session(request) ?: return auth.unauthorized()
        if (route == "/security/create-password") return createPassword(session.accessToken, request.body.readUtf8())
        // a guest in with the JWT of its purchase is sent the code for the phone it registered, whichever token it asks with
        if (session.guest != null && request.method == "HEAD" && route == "/security/otc") {
            codesSent.getOrPut(session.guest) { mutableSetOf() } += request.requestUrl?.queryParameter("scope").orEmpty()
            return MockResponse().setResponseCode(200)
        }
        val client = session.client ?: return json(403, """{"code":"FORBIDDEN","description":"Нужен вход в личный кабинет"}""")
        val login = client.getValue("login").jsonPrimitive.content
        return when (request.method to route) {
            "HEAD" to "/security/otc" -> {
                codesSent.getOrPut(session.accessToken) { mutableSetOf() } += request.requestUrl?.queryParameter("scope").orEmpty()
                MockResponse().setResponseCode(200)
            }
            "GET" to "/agreements" -> json(
                agreements[login].orEmpty().entries.joinToString(",", "[", "]") { """{"type":"${it.key}","confirmed":${it.value}}""" }
            )
            "POST" to "/agreements" -> accept(request, client, Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            else -> null
        }
    }

    /** Whether the client (by login) has accepted the agreement of this type. */
    @Synchronized
    fun accepted(login: String, type: String): Boolean = agreements[login]?.get(type) == true

    /** Whether a code was sent to the client signed in with the access token. */
    @Synchronized
    fun codeSent(accessToken: String): Boolean = !codesSent[accessToken].isNullOrEmpty()

    /** The agreements of the client the request is signed in as (type to accepted), or null when none is. */
    @Synchronized
    fun agreementsOf(request: RecordedRequest): MutableMap<String, Boolean>? =
        auth.session(request)?.client?.let { agreements.getOrPut(it.getValue("login").jsonPrimitive.content) { mutableMapOf() } }

    /** The code sent to a guest (by the JWT it came in with) for the scope, or null when none was asked for. */
    @Synchronized
    fun guestCodeSent(guest: String, scope: String): String? = guestCode.takeIf { scope in codesSent[guest].orEmpty() }

    /**
     * The refusal of a code that signs the request's action of [scope]: none was sent to the signed-in client for that
     * scope, or it is not the client's code; null when it is.
     */
    @Synchronized
    fun refusal(request: RecordedRequest, scope: String, code: String?): MockResponse? {
        val session = auth.session(request) ?: return auth.unauthorized()
        val client = session.client ?: return json(403, """{"code":"FORBIDDEN","description":"Нужен вход в личный кабинет"}""")
        return when {
            scope !in codesSent[session.accessToken].orEmpty() -> json(400, """{"code":"OTC_NOT_SENT","description":"Запросите код подтверждения"}""")
            code != client.getValue("code").jsonPrimitive.content -> json(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")
            else -> null
        }
    }

    /**
     * A guest who came in with the JWT of a purchase sets the password of the new account once;
     * it needs 8 to 50 characters with a Latin letter and a digit.
     */
    private fun createPassword(token: String, body: String): MockResponse {
        val password = Json.parseToJsonElement(body).jsonObject["password"]?.jsonPrimitive?.content.orEmpty()
        if (password.length !in 8..50 || !password.any { it in 'a'..'z' || it in 'A'..'Z' } || !password.any(Char::isDigit)) {
            return json(400, """{"code":"ALP-SEC-107","description":"Пароль должен содержать от 8 символов, латинские буквы и цифры"}""")
        }
        if (passwords.putIfAbsent(token, password) != null) {
            return json(400, """{"code":"ALP-SEC-108","description":"Пароль уже создан"}""")
        }
        return MockResponse().setResponseCode(200)
    }

    /** An agreement is accepted as is, or, when a code comes with it, only with the code sent for "agreement". */
    private fun accept(request: RecordedRequest, client: JsonObject, body: JsonObject): MockResponse {
        val type = body["type"]?.jsonPrimitive?.content
            ?: return json(400, """{"code":"VALIDATION","description":"Не указан тип соглашения"}""")
        body["confirmationCode"]?.jsonPrimitive?.content?.let { code -> refusal(request, "agreement", code)?.let { return it } }
        agreements.getOrPut(client.getValue("login").jsonPrimitive.content) { mutableMapOf() }[type] = true
        return json(buildJsonObject { put("type", type); put("confirmed", true) }.toString())
    }

    private companion object {
        val routes = setOf(
            "/security/otc", "/security/create-password", "/agreements", "/special/mobile-version-restrictions", "/alert.json",
            "/selectel/alert.json",
        )
    }
}
