/*
 * Stand-in for the backend's security service: the token endpoints (anonymous token, login by
 * login or phone with a one-time code, JWT assertion, refresh) and the session check every other
 * part runs on the bearer token a request presents, and a signed-in client's change of password or
 * extra login, a second login to sign in with (PUT security/login). State (clients, app credentials) is seeded from
 * stubs/server/data/auth.json; sessions and changed credentials live in memory.
 */
package stubs.server.auth

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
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
import java.util.Base64
import java.util.UUID

/**
 * Who a token was issued to: a signed-in client, or nobody (an anonymous app token), or a guest buying its first
 * product, known by the JWT assertion it came in with.
 */
class Session(val client: JsonObject?, val accessToken: String, val refreshToken: String?, val expiresAt: Long, val guest: String? = null)

class AuthPart(
    seedJson: String = seed("auth.json"),
    /** the server's clock, in ms; tests move it to let tokens expire */
    private val clock: () -> Long = System::currentTimeMillis,
) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val clients = state.getValue("clients").jsonArray.map { it.jsonObject }
    private val apps = state.getValue("apps").jsonArray.map { it.jsonObject }
    private val ttlMs = state.getValue("accessTtlSeconds").jsonPrimitive.content.toLong() * 1000

    private val byAccess = mutableMapOf<String, Session>()
    private val byRefresh = mutableMapOf<String, Session>()

    /** password and extra login a client has set, by investor id */
    val changed = mutableMapOf<String, MutableMap<String, String>>()
    private fun JsonObject.cred(key: String): String? = changed[str("investorId")]?.get(key) ?: str(key)

    /** The seeded clients holding this phone (7XXXXXXXXXX); none for a new one. */
    fun clientsByPhone(phone: String): List<JsonObject> = clients.filter { it.str("phone") == phone }

    /** The live session of the request's bearer token, or null when it is missing, unknown or expired. */
    @Synchronized
    fun session(request: RecordedRequest): Session? {
        // a guest's calls carry the token issued to it in the query, over the app's own
        val token = request.requestUrl?.queryParameter("access_token")?.takeIf { it in byAccess }
            ?: request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        val session = byAccess[token] ?: return null
        return session.takeIf { it.expiresAt > clock() }
    }

    /** 401 the app's TokenUpdaterInterceptor answers with a refresh. */
    fun unauthorized(): MockResponse =
        json(401, """{"code":"UNAUTHORIZED","error":"invalid_token","description":"Требуется авторизация"}""")

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method == "PUT" && request.route == "/security/login") return changeCredentials(request)
        if (request.method != "POST") return null
        return when (request.route) {
            "/security/oauth/token" -> token(form(request))
            "/security/oauth/refresh" -> refresh(form(request))
            else -> null
        }
    }

    private fun token(form: Map<String, String>): MockResponse = when (form["grant_type"]) {
        "client_credentials" -> issue(client = null, withRefresh = false)
        "password" -> login(clients.firstOrNull { form["login"] in listOf(it.str("login"), it.cred("extraLogin")) }, form)
        "otc_phone" -> login(clients.firstOrNull { it.str("phone") == form["phone"] }, form)
        "jwt_bearer" -> {
            val app = apps.firstOrNull { it.str("clientId") == form["client_id"] && it.str("secret") == form["client_secret"] }
            if (app == null || form["assertion"].orEmpty().split('.').size != 3) {
                error(401, """{"error":"invalid_client","error_description":"bad_credentials"}""")
            } else {
                issue(client = null, withRefresh = true, guest = form["assertion"])
            }
        }
        else -> error(400, """{"code":"UNSUPPORTED_GRANT","description":"Неподдерживаемый способ входа"}""")
    }

    private fun login(client: JsonObject?, form: Map<String, String>): MockResponse {
        if (client == null || client.cred("password") != form["password"]) {
            return error(400, """{"error":"invalid_grant","error_description":"bad_credentials","description":"Неверный логин или пароль"}""")
        }
        if (client["blocked"]?.jsonPrimitive?.content == "true") {
            return error(403, """{"code":"ALP-SEC-094","description":"Доступ в личный кабинет ограничен"}""")
        }
        val code = form["code"].orEmpty()
        if (code.isEmpty()) {
            // The one-time code is asked for in the header the app's HeaderErrorConverter reads.
            return error(401, """{"code":"OTC_REQUIRED","description":"Введите код из СМС"}""")
                .setHeader("WWW-Authenticate", """Bearer code="OTC_REQUIRED", reissueTtl="60", phone="${client.str("phone")}"""")
        }
        if (code != client.str("code")) {
            return error(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")
        }
        return issue(client, withRefresh = true)
    }

    /** ?password takes {oldPassword, newPassword}; ?extraLogin takes the new login as plain text */
    private fun changeCredentials(request: RecordedRequest): MockResponse {
        val client = session(request)?.client ?: return unauthorized()
        val mine = changed.getOrPut(client.str("investorId").orEmpty()) { mutableMapOf() }
        val names = request.requestUrl?.queryParameterNames.orEmpty()
        val body = request.body.readUtf8()
        return when {
            "password" in names -> {
                val change = Json.parseToJsonElement(body).jsonObject
                val old = change["oldPassword"]?.jsonPrimitive?.content
                val new = change["newPassword"]?.jsonPrimitive?.content.orEmpty()
                when {
                    old != client.cred("password") -> error(400, """{"code":"WRONG_PASSWORD","description":"Неверный текущий пароль"}""")
                    new.isBlank() || new == old -> error(400, """{"code":"INVALID_PASSWORD","description":"Новый пароль должен отличаться от текущего"}""")
                    else -> MockResponse().setResponseCode(200).also { mine["password"] = new }
                }
            }
            "extraLogin" in names -> {
                val login = body.trim()
                when {
                    login.isBlank() || clients.any { it !== client && login in listOf(it.str("login"), it.cred("extraLogin")) } ->
                        error(400, """{"code":"LOGIN_TAKEN","description":"Этот логин недоступен"}""")
                    else -> MockResponse().setResponseCode(200).also { mine["extraLogin"] = login }
                }
            }
            else -> null
        } ?: error(400, """{"code":"BAD_REQUEST","description":"Неизвестное изменение"}""")
    }

    private fun refresh(form: Map<String, String>): MockResponse {
        val old = byRefresh.remove(form["refresh_token"].orEmpty())
            ?: return error(401, """{"error":"invalid_token","error_description":"invalid_refresh_token"}""")
        byAccess.remove(old.accessToken)
        return issue(old.client, withRefresh = true, guest = old.guest)
    }

    private fun issue(client: JsonObject?, withRefresh: Boolean, guest: String? = null): MockResponse {
        val access = accessToken(client)
        val refresh = if (withRefresh) UUID.randomUUID().toString() else null
        val session = Session(client, access, refresh, clock() + ttlMs, guest)
        byAccess[access] = session
        refresh?.let { byRefresh[it] = session }
        val body = buildJsonObject {
            put("accessToken", access)
            put("tokenType", "bearer")
            put("expiresIn", ttlMs / 1000)
            refresh?.let { put("refreshToken", it) }
            client?.let {
                put("investorId", it.str("investorId"))
                put("crmId", it.str("crmId"))
                put("login", it.str("login"))
            }
        }
        return json(body.toString())
    }

    /** A JWT whose payload carries what the app reads from it: person, phone, investor id, scopes. */
    private fun accessToken(client: JsonObject?): String {
        val payload = buildJsonObject {
            put("jti", UUID.randomUUID().toString())
            put("exp", (clock() + ttlMs) / 1000)
            if (client != null) {
                put("login", client.str("login"))
                put("investorId", client.str("investorId"))
                put("person", client.getValue("person"))
                put("userAccount", buildJsonObject { put("cellphone", client.str("phone")) })
                put("scope", client["scope"] ?: JsonArray(emptyList()))
                put("authorities", client["authorities"] ?: JsonArray(emptyList()))
            }
        }
        val enc = Base64.getUrlEncoder().withoutPadding()
        return listOf("""{"alg":"none","typ":"JWT"}""", payload.toString(), "stub")
            .joinToString(".") { enc.encodeToString(it.toByteArray()) }
    }

    private fun error(code: Int, body: String): MockResponse = json(code, body)

    private fun form(request: RecordedRequest): Map<String, String> =
        request.body.readUtf8().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.content
}

