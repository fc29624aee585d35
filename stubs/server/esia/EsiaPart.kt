/*
 * Stand-in for the state services sign-in (ESIA, EsiaApi `security/esia*`) and Alfa ID (AlfaIdApi
 * `alfa-id-service/auth-url|user-info`), whose people are seeded from stubs/server/data/esia.json.
 * A sign-in starts with an address of the service's page (`esia/login`, `alfa-id/login`) carrying a new state;
 * that page, once the person signs in, sends the browser back to the app's return address with a code issued for
 * that state. ESIA trades the code for an access token and the token (the app sends it as a bearer) for the
 * person's data (`investor`);
 * Alfa ID gives the person's data for the code and state. A code serves once and only with its own state.
 */
package stubs.server.esia

import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed
import java.util.UUID

class EsiaPart(seedJson: String = seed("esia.json")) : Part {
    private val people = JSONObject(seedJson)

    /** states given out and not yet signed in, by service */
    private val states = mutableMapOf<String, String>()
    /** codes issued by the sign-in pages: code -> (service, state) */
    private val codes = mutableMapOf<String, Pair<String, String>>()
    /** ESIA access tokens given for a code */
    private val tokens = mutableSetOf<String>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        val base = url.newBuilder().encodedPath("/").query(null).build()
        return when (request.route) {
            "/security/esia" -> json(JSONObject().put("authUrl", start(ESIA, base.resolve("esia/login")!!)).toString())
            "/abaccount-service/alfa-id-service/auth-url" -> {
                val page = base.resolve("alfa-id/login")!!.newBuilder()
                    .addQueryParameter("redirect_uri", base.resolve("alfa-id/done").toString()).build()
                json(JSONObject().put("authUrl", start(ALFA_ID, page)).toString())
            }
            "/esia/login" -> signIn(ESIA, url, base.resolve("security/esia/authorize")!!)
            "/alfa-id/login" -> signIn(ALFA_ID, url, url.queryParameter("redirect_uri")?.let(base::resolve))
            "/security/esia/authorize" -> redeem(ESIA, url)?.let {
                val token = UUID.randomUUID().toString()
                tokens += token
                json(JSONObject().put("access_token", token).toString())
            } ?: refused()
            "/investor" ->
                if (request.getHeader("Authorization")?.removePrefix("Bearer ") in tokens) json(people.getJSONObject("esia").toString())
                else json(401, """{"code":"UNAUTHORIZED","message":"token"}""")
            "/abaccount-service/alfa-id-service/user-info" ->
                redeem(ALFA_ID, url)?.let { json(people.getJSONObject("alfaId").toString()) } ?: refused()
            else -> null
        }
    }

    /** Whether the token is one ESIA gave for a sign-in. */
    @Synchronized
    fun signedIn(token: String): Boolean = token in tokens

    private fun start(service: String, page: HttpUrl): String {
        val state = UUID.randomUUID().toString()
        states[state] = service
        return page.newBuilder().addQueryParameter("state", state).build().toString()
    }

    /** The service's page: the person signs in and the browser goes back to [returnTo] with a code for the state. */
    private fun signIn(service: String, url: HttpUrl, returnTo: HttpUrl?): MockResponse {
        val state = url.queryParameter("state")
        if (returnTo == null || state == null || states.remove(state) != service) return refused()
        val code = UUID.randomUUID().toString()
        codes[code] = service to state
        val back = returnTo.newBuilder().addQueryParameter("code", code).addQueryParameter("state", state).build()
        return MockResponse().setResponseCode(302).setHeader("Location", back.toString())
    }

    private fun redeem(service: String, url: HttpUrl): String? {
        val code = url.queryParameter("code") ?: return null
        val issued = codes[code]?.takeIf { it == (service to url.queryParameter("state")) } ?: return null
        codes.remove(code)
        return issued.second
    }

    private fun refused() = json(400, """{"code":"INVALID_CODE","message":"sign-in refused"}""")

    private companion object {
        const val ESIA = "esia"
        const val ALFA_ID = "alfa-id"
    }
}
