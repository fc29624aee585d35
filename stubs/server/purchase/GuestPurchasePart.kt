/*
 * Stand-in for the backend's side of a guest's first purchase: the purchase a guest signs with the SMS code sent to it
 * (POST requests/purchases, plain or multipart with the passport photos) opens a fund's request or a strategy's
 * contract for that guest, kept in memory (AcquiringPart takes a card payment for it). A signed-in client's purchase
 * that comes with the passport photos (a fund the client holds no account in) is signed the same way, with the client's
 * own code, and its photos are kept; a client's plain purchase is left to the other parts. The final screen's extra
 * offer, a second product for the first one bought, is the CDN's final_success_content.json, seeded from
 * stubs/server/data/guest_purchase.json.
 */
package stubs.server.purchase

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed
import stubs.server.security.SecurityPart
import stubs.server.showcase.ShowcasePart
import java.time.LocalDate

class GuestPurchasePart(
    private val auth: AuthPart, private val security: SecurityPart, private val showcase: ShowcasePart,
    seedJson: String = seed("guest_purchase.json"),
) : Part {
    private val finalContent = Json.parseToJsonElement(seedJson).jsonObject.getValue("finalSuccessContent").toString()
    /** the requests and contracts each guest (by the JWT it came in with) signed */
    private val opened = mutableMapOf<String, MutableList<JsonObject>>()
    /** the purchases clients signed with the passport photos: the login, what it opened and the photos' file names */
    val clientPurchases = mutableListOf<Triple<String, JsonObject, List<String>>>()
    private var nextId = 9001L

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method == "GET" && request.route == "/final_success_content.json") return json(finalContent)
        if (request.method != "POST" || request.route != "/requests/purchases") return null
        val session = auth.session(request) ?: return null
        val client = session.client?.takeIf { request.getHeader("Content-Type").orEmpty().startsWith("multipart/") }
        val signer = session.guest ?: client?.getValue("login")?.jsonPrimitive?.content ?: return null
        val photos = mutableListOf<String>()
        val body = Json.parseToJsonElement(requestJson(request, photos)).jsonObject
        val code = (if (client != null) client.getValue("code").jsonPrimitive.content.takeIf { security.codeSent(session.accessToken) }
            else security.guestCodeSent(signer, "purchase"))
            ?: return json(400, """{"code":"OTC_NOT_SENT","description":"Запросите код подтверждения"}""")
        if (body["signature"]?.jsonPrimitive?.content != code) {
            return json(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")
        }
        val today = LocalDate.now().toString()
        val made = body.getValue("products").jsonArray.map { asked ->
            val fundId = asked.jsonObject["fundId"]?.jsonPrimitive?.longOrNull
            val strategyId = asked.jsonObject["strategyId"]?.jsonPrimitive?.longOrNull
            if (showcase.ad(fundId, strategyId) == null) return json(404, """{"code":"NOT_FOUND","message":"Продукт не найден"}""")
            val id = nextId++
            buildJsonObject {
                if (fundId != null) {
                    put("fundId", fundId); put("requestId", id); put("requestNumber", "З-$id"); put("requestDate", today)
                } else {
                    put("strategyId", strategyId); put("contractId", id); put("contractNumber", "ДУ-$id"); put("contractDate", today)
                }
            }
        }
        if (client != null) made.forEach { clientPurchases += Triple(signer, it, photos) } else opened.getOrPut(signer) { mutableListOf() } += made
        return json(JsonArray(made).toString())
    }

    /** Whether some guest signed this contract or fund request. */
    @Synchronized
    fun signed(contractId: Long?, fundRequestId: Long?): Boolean = opened.values.flatten().any {
        it["contractId"]?.jsonPrimitive?.longOrNull.let { id -> id != null && id == contractId } ||
            it["requestId"]?.jsonPrimitive?.longOrNull.let { id -> id != null && id == fundRequestId }
    }

    /** the purchase itself: the body, or the multipart's "request" part beside the photos (their file names go to [photos]) */
    private fun requestJson(request: RecordedRequest, photos: MutableList<String>): String {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary") ?: return request.body.readUtf8()
        var json = "{}"
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                if (disposition.contains("name=\"request\"")) json = part.body.readUtf8()
                else Regex("filename=\"([^\"]*)\"").find(disposition)?.let { photos += it.groupValues[1] }
            }
        }
        return json
    }
}
