/*
 * Stand-in for the backend's operation service: the client's operations history (operation-service/operations),
 * the money flow of the DU contracts (.../am/cashflow), a fund request with its documents (.../requests/{id}) and a
 * document's file (mf/documents/{id}), plus the short list of the client's products the history filter offers
 * (dashboard-service/lite/contents). The operations are the seeded ones (stubs/server/data/history.json) and the
 * moves done through the other jobs (purchases, withdrawals, fund sales), which ProductsPart records; each answer
 * is filtered by the request's period (from, to, inclusive), types, contracts or funds and currencies, newest
 * first, and cut into 1-based pages of pageSize with the pageCount. A type filter names categories: INPUT, OUTPUT,
 * PAYOUTS, FEE_TAX, OPERATION, REPO (a deal with a REPO part), CONVERSION and REQUESTS (a fund request not yet done).
 */
package stubs.server.history

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import stubs.server.Part
import stubs.server.json
import stubs.server.products.ProductsPart
import stubs.server.route
import stubs.server.seed

class HistoryPart(private val products: ProductsPart, seedJson: String = seed("history.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val contractInfo = state.getValue("contracts").jsonObject
    private val fundInfo = state.getValue("funds").jsonObject
    private val documents = state.getValue("documents").jsonArray.map { it.jsonObject }
    private val seeded = state.getValue("operations").jsonArray.map { it.jsonObject.withNames() }

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method != "GET") return null
        val route = request.route
        val url = request.requestUrl ?: return null
        fun list(name: String) = url.queryParameter(name).orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        return when {
            // the fee charges (operationTypes=AM_FEE) are the owned products part's
            route == "/operation-service/operations" && url.queryParameter("operationTypes") == null -> page(
                operations().filter { op ->
                    val contracts = list("contractIds")
                    val funds = list("fundIds")
                    val types = list("types")
                    (types.isEmpty() || op.category() in types) &&
                        (contracts.isEmpty() && funds.isEmpty() || op.text("contractId") in contracts || op.text("fundId") in funds) &&
                        op.currencyIn(list("currencies"))
                }, request,
            )
            route == "/operation-service/operations/am/cashflow" -> page(
                operations().filter { op ->
                    val contracts = list("contractIds")
                    op.text("contractId") != null && op.category() in setOf("INPUT", "OUTPUT") &&
                        (contracts.isEmpty() || op.text("contractId") in contracts) && op.currencyIn(list("currency"))
                }, request,
            )
            route.startsWith("/operation-service/operations/requests/") -> {
                val id = route.substringAfterLast('/')
                val op = operations().firstOrNull { it.text("requestId") == id }
                    ?: return json(404, """{"code":"NOT_FOUND","message":"Заявка не найдена"}""")
                json(JsonObject(op + ("documents" to JsonArray(documents.filter { it.text("requestId") == id }))).toString())
            }
            route.startsWith("/mf/documents/") -> {
                val doc = documents.firstOrNull { it.text("documentId") == route.substringAfterLast('/') }
                    ?: return json(404, """{"code":"NOT_FOUND","message":"Документ не найден"}""")
                MockResponse().setHeader("Content-Type", "application/pdf")
                    .setBody(Buffer().writeUtf8("%PDF-1.4\n% ${doc.text("documentName")}\n%%EOF\n"))
            }
            route == "/dashboard-service/lite/contents" -> json(lite().toString())
            else -> null
        }
    }

    /** The seeded operations and the client's own moves, newest first. */
    private fun operations(): List<JsonObject> =
        (seeded + products.movements.mapIndexed { i, m -> m.toOperation(900_001L + i) })
            .sortedWith(compareByDescending<JsonObject> { it.text("date") }.thenByDescending { it.text("id")!!.toLong() })

    private fun page(found: List<JsonObject>, request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val from = url.queryParameter("from")
        val to = url.queryParameter("to")
        val inPeriod = found.filter { (from == null || it.text("date")!! >= from) && (to == null || it.text("date")!! <= to) }
        val size = url.queryParameter("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: inPeriod.size.coerceAtLeast(1)
        val number = url.queryParameter("pageNumber")?.toIntOrNull() ?: 1
        val pageCount = (inPeriod.size + size - 1) / size
        val items = inPeriod.drop((number - 1).coerceAtLeast(0) * size).take(size)
        return json(JsonObject(mapOf("operations" to JsonArray(items), "pageCount" to JsonPrimitive(pageCount))).toString())
    }

    private fun ProductsPart.Movement.toOperation(id: Long): JsonObject {
        val currency = products.contracts.firstOrNull { it.id == contractId }?.currency ?: "RUB"
        val (type, name) = when {
            kind == "PURCHASE" && contractId != null -> "AM_INPUT" to "Пополнение"
            kind == "PURCHASE" -> "MF_PURCHASE" to "Покупка паёв"
            kind == "WITHDRAWAL" -> "AM_WITHDRAW" to "Вывод средств"
            else -> "MF_REPAYMENT" to "Погашение паёв"
        }
        return JsonObject(buildMap {
            put("id", JsonPrimitive(id))
            put("date", JsonPrimitive(date.toString()))
            put("type", JsonPrimitive(type))
            put("typeName", JsonPrimitive(name))
            put("filterOperationType", JsonPrimitive(type))
            put("filterOperationTypeName", JsonPrimitive(name))
            put("value", JsonObject(mapOf("amount" to JsonPrimitive(amount), "currency" to JsonPrimitive(currency))))
            contractId?.let { put("contractId", JsonPrimitive(it)) }
            fundId?.let { put("fundId", JsonPrimitive(it)) }
            shares?.let { put("sharesQuantity", JsonPrimitive(it)) }
        }).withNames()
    }

    /** The contract's number and strategy, or the fund's names, as the service sends them with each operation. */
    private fun JsonObject.withNames(): JsonObject {
        val contract = contractInfo[text("contractId")]?.jsonObject
        val fund = fundInfo[text("fundId")]?.jsonObject
        return JsonObject(this + buildMap {
            contract?.let { put("contractNumber", it.getValue("contractNumber")); put("strategyName", it.getValue("strategyName")) }
            fund?.let { put("fundShortName", it.getValue("mobileName")); put("fundMobileName", it.getValue("mobileName")) }
        })
    }

    private fun JsonObject.category(): String = if (this["pending"]?.jsonPrimitive?.booleanOrNull == true) "REQUESTS"
    else when (text("filterOperationType")) {
        "AM_INPUT", "MF_PURCHASE", "PURCHASE", "ACCOUNT_OPENING" -> "INPUT"
        "AM_OUTPUT", "AM_WITHDRAW", "MF_REPAYMENT", "REPAYMENT" -> "OUTPUT"
        "AM_COUPONPAY", "AM_DIVIDENDPAY", "AM_AMORTIZATION", "MF_ZPIF_REVENUE" -> "PAYOUTS"
        "AM_TAX", "AM_TAX_PAID" -> "FEE_TAX"
        "AM_CONVERSION", "EXCHANGE" -> "CONVERSION"
        else -> if (text("typeRepo").isNullOrEmpty()) "OPERATION" else "REPO"
    }

    private fun JsonObject.currencyIn(currencies: List<String>) =
        currencies.isEmpty() || this["value"]?.jsonObject?.text("currency") in currencies

    private fun lite() = JsonObject(mapOf(
        "contracts" to JsonArray(products.contracts.map { c ->
            val info = contractInfo.getValue(c.id.toString()).jsonObject
            JsonObject(mapOf(
                "contractId" to JsonPrimitive(c.id), "strategyId" to JsonPrimitive(c.strategyId),
                "contractNumber" to info.getValue("contractNumber"), "name" to info.getValue("name"),
                "status" to JsonPrimitive("OPEN"), "availablePurchase" to JsonPrimitive(true),
                "netAssetValue" to JsonObject(mapOf("amount" to JsonPrimitive(c.balance), "currency" to JsonPrimitive(c.currency))),
            ))
        }),
        "funds" to JsonArray(products.funds.map { f ->
            JsonObject(mapOf(
                "fundId" to JsonPrimitive(f.id), "name" to fundInfo.getValue(f.id.toString()).jsonObject.getValue("name"),
                "status" to JsonPrimitive("OPEN"),
                "netAssetValue" to JsonObject(mapOf("amount" to JsonPrimitive(f.shares * f.shareValue), "currency" to JsonPrimitive("RUB"))),
            ))
        }),
    ))

    private fun JsonObject.text(key: String): String? = this[key]?.let { (it as? JsonPrimitive)?.content }
}
