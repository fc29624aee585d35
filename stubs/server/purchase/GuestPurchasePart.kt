/*
 * Stand-in for the backend's side of a guest's first purchase: the purchase a guest signs with the SMS code sent to it
 * (POST requests/purchases, plain or multipart with the passport photos) opens a fund's request or a strategy's
 * contract for that guest, kept in memory (AcquiringPart takes a card payment for it). A signed-in client's purchase is
 * left to the other parts. The final screen's extra offer, a second product for the first one bought, is the CDN's
 * final_success_content.json, seeded from stubs/server/data/guest_purchase.json.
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
    private var nextId = 9001L

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method == "GET" && request.route == "/final_success_content.json") return json(finalContent)
        if (request.method != "POST" || request.route != "/requests/purchases") return null
        val guest = auth.session(request)?.guest ?: return null
        val body = Json.parseToJsonElement(requestJson(request)).jsonObject
        val code = security.guestCodeSent(guest, "purchase")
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
        opened.getOrPut(guest) { mutableListOf() } += made
        return json(JsonArray(made).toString())
    }

    /** Whether some guest signed this contract or fund request. */
    @Synchronized
    fun signed(contractId: Long?, fundRequestId: Long?): Boolean = opened.values.flatten().any {
        it["contractId"]?.jsonPrimitive?.longOrNull.let { id -> id != null && id == contractId } ||
            it["requestId"]?.jsonPrimitive?.longOrNull.let { id -> id != null && id == fundRequestId }
    }

    /** the purchase itself: the body, or the multipart's "request" part beside the photos */
    private fun requestJson(request: RecordedRequest): String {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary") ?: return request.body.readUtf8()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                if (part.headers["Content-Disposition"].orEmpty().contains("name=\"request\"")) return part.body.readUtf8()
            }
        }
        return "{}"
    }
}
