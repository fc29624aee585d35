/*
 * Stand-in for the backend's card bindings and autopayments (acquiring/bindings, acquiring/autopayments): the
 * client's bound cards and the autopayments that charge them, seeded from stubs/server/data/autopayments.json.
 * A create request makes one autopayment per period it sends, on the binding it names; a binding id that is not one
 * of the client's cards, a missing period or an amount not above zero is refused. Delete drops the autopayment;
 * deleting a binding drops the card it belongs to. A card entered on the acquiring part's card page is bound here,
 * first in the list: the newest card comes first, the one the app selects once a card is added.
 */
package stubs.server.autopayments

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed
import java.time.LocalDate

class AutopaymentsPart(
    seedJson: String = seed("autopayments.json"),
    private val today: LocalDate = LocalDate.of(2026, 12, 16),
    /** the fund a purchase request belongs to (the products part knows), so a fund's autopayment names both */
    private val fundOfRequest: (Long) -> Long? = { null },
) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val bindings: MutableList<JsonObject> = state.getValue("bindings").jsonArray.mapTo(mutableListOf()) { it.jsonObject }
    private var nextBinding = bindings.size + 1

    /** Binds a card the client entered on the bank's page; the new binding id, e.g. "b-3". */
    fun addCard(pan: String, expirationDate: String): String {
        val id = "b-${nextBinding++}"
        bindings.add(0, JsonObject(mapOf(
            "bindings" to JsonArray(listOf(JsonObject(mapOf("bindingId" to JsonPrimitive(id), "primary" to JsonPrimitive(true))))),
            "pan" to JsonPrimitive(pan.take(6) + "******" + pan.takeLast(4)),
            "expirationDate" to JsonPrimitive(expirationDate),
            "paymentWay" to JsonPrimitive("CARD"),
        )))
        return id
    }

    fun hasBinding(bindingId: String): Boolean = bindings.any { bindingId in it.bindingIds() }
    /** the client's autopayments, as the app reads them */
    val autopayments: MutableList<JsonObject> =
        state.getValue("autopayments").jsonArray.mapTo(mutableListOf()) { it.jsonObject }
    private var nextId = (autopayments.maxOfOrNull { it.id() } ?: 0L) + 1

    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        return when {
            route == "/acquiring/bindings" && request.method == "GET" -> json(JsonArray(bindings).toString())
            route == "/acquiring/autopayments" && request.method == "GET" -> json(JsonArray(autopayments).toString())
            route == "/acquiring/autopayments" && request.method == "POST" ->
                create(Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            route.startsWith("/acquiring/autopayments/") && request.method == "DELETE" -> {
                val id = route.substringAfterLast('/').toLongOrNull()
                if (autopayments.removeAll { it.id() == id }) MockResponse().setResponseCode(200)
                else json(404, """{"code":"NOT_FOUND","message":"No autopayment $id"}""")
            }
            route.startsWith("/acquiring/bindings/") && request.method == "DELETE" -> {
                val id = route.substringAfterLast('/')
                if (bindings.removeAll { card -> card.bindingIds().contains(id) }) MockResponse().setResponseCode(200)
                else json(404, """{"code":"NOT_FOUND","message":"No binding $id"}""")
            }
            else -> null
        }
    }

    private fun JsonObject.bindingIds(): List<String> =
        getValue("bindings").jsonArray.map { it.jsonObject.getValue("bindingId").jsonPrimitive.content }

    private fun create(body: JsonObject): MockResponse {
        val bindingId = (body["bindingId"] as? JsonPrimitive)?.content ?: return invalid("bindingId")
        if (!hasBinding(bindingId)) return invalid("bindingId")
        val amount = body["amount"]?.jsonObject ?: return invalid("amount")
        if ((amount["amount"]?.jsonPrimitive?.doubleOrNull ?: 0.0) <= 0.0) return invalid("amount")
        val periods = body["periods"]?.takeIf { it !is JsonNull }?.jsonArray.orEmpty()
        if (periods.isEmpty()) return invalid("periods")
        val product = listOf("contractId", "fundRequestId")
            .mapNotNull { key -> body[key]?.takeIf { it !is JsonNull }?.let { key to it } }
        if (product.isEmpty()) return invalid("product")
        val fund = body["fundRequestId"]?.jsonPrimitive?.longOrNull?.let(fundOfRequest)?.let { "fundId" to JsonPrimitive(it) }

        val created = periods.map { it.jsonObject }.map { period ->
            val day = period["paymentDay"]?.jsonPrimitive?.content?.toIntOrNull() ?: 1
            val next = today.withDayOfMonth(day).let { if (it.isAfter(today)) it else it.plusMonths(1) }
            JsonObject(
                product.toMap() + listOfNotNull(fund) + mapOf(
                    "autopaymentId" to JsonPrimitive(nextId++),
                    "amount" to amount,
                    "period" to (period["period"] ?: JsonPrimitive("MONTH")),
                    "paymentDay" to JsonPrimitive(day),
                    "bindingId" to JsonPrimitive(bindingId),
                    "creationDate" to JsonPrimitive(today.toString()),
                    "nextPaymentDate" to JsonPrimitive(next.toString()),
                )
            )
        }
        autopayments += created
        return json(JsonArray(created.map { JsonObject(mapOf("amount" to amount, "autopaymentId" to it.getValue("autopaymentId"))) }).toString())
    }

    private fun JsonObject.id(): Long = getValue("autopaymentId").jsonPrimitive.longOrNull ?: 0L

    private fun invalid(field: String) =
        json(400, """{"code":"VALIDATION_ERROR","message":"Invalid $field"}""")
}
