/*
 * The referral service's part of the stand-in backend (ReferralApi, the /referral-service/ endpoints): the client's referral
 * status, built from the friends who registered with the client's promo code, and registering a friend's phone
 * with a promo code (confirmed by a 4-digit verification code; a phone registers once). Seeded from
 * stubs/server/data/referral.json.
 */
package stubs.server.referral

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class ReferralPart(seedJson: String = seed("referral.json")) : Part {
    private val data = JSONObject(seedJson)
    val promocode: String = data.getString("promocode")

    /** phones of the friends who registered with the client's promo code */
    val registered: MutableSet<String> = data.getJSONArray("registered").let { a -> (0 until a.length()).mapTo(linkedSetOf()) { a.getString(it) } }

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        return when {
            request.method == "GET" && route.endsWith("/referral-service/status") -> json(status().toString())
            request.method == "POST" && route.endsWith("/referral-service/register") -> register(request)
            else -> null
        }
    }

    private fun register(request: RecordedRequest): MockResponse {
        if (request.getHeader("verificationcode")?.matches(Regex("\\d{4}")) != true) {
            return json(403, """{"code":"BAD_CODE","description":"Неверный код подтверждения"}""")
        }
        val body = JSONObject(request.body.readUtf8())
        val phone = body.getString("phone")
        return when {
            body.getString("promocode") != promocode -> json(404, """{"code":"NO_PROMOCODE","description":"Промокод не найден"}""")
            !registered.add(phone) -> json(409, """{"code":"ALREADY","description":"Этот номер уже приглашён"}""")
            else -> MockResponse().setResponseCode(200)
        }
    }

    private fun status(): JSONObject {
        val intervals = data.getJSONArray("cashbackIntervals")
        val invited = data.getBoolean("invited")
        return JSONObject()
            .put("referralInfo", JSONObject().put("referral", invited)
                .put("referralStatus", if (invited) "referral_month_1" else JSONObject.NULL)
                .put("cashbackIntervals", if (invited) intervals else JSONObject.NULL))
            .put("inviterInfo", JSONObject()
                .put("messageUrl", data.getString("messageUrl") + promocode)
                .put("inviteUrl", data.getString("messageUrl") + promocode)
                .put("cashbackIntervals", intervals)
                .put("friendsRegistered", registered.size))
            .put("referralProduct", data.getJSONObject("product"))
            .put("faqs", JSONObject.NULL)
    }
}
