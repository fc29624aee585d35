/*
 * Stand-in for the backend's e-mail confirmation (investor-service/email/confirm) and the investor card it changes
 * (investor-service/investor): the client's personal data, seeded from stubs/server/data/email.json. Asking to confirm the e-mail sends the
 * confirmation letter, after which the investor reads as waiting for it; an investor with no e-mail, or one
 * already confirmed, is refused.
 */
package stubs.server.email

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class EmailPart(seedJson: String = seed("email.json")) : Part {

    val investor: JSONObject = JSONObject(seedJson).getJSONObject("investor")

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        return when {
            request.method == "GET" && route == "/investor-service/investor" -> json(investor.toString())
            request.method == "POST" && route == "/investor-service/email/confirm" -> when {
                investor.optString("email").isBlank() ->
                    json(400, """{"code":"EMAIL_MISSING","message":"Не указан адрес электронной почты"}""")
                investor.optBoolean("emailVerification") ->
                    json(409, """{"code":"EMAIL_CONFIRMED","message":"Адрес электронной почты уже подтверждён"}""")
                else -> {
                    investor.put("emailVerificationSend", true)
                    json("{}")
                }
            }
            else -> null
        }
    }
}
