/*
 * Stand-in for the backend's side of buying a product the client already holds a request or contract for: the
 * fund's card as the payment screen reads it (dashboard-service/funds/{id}, from the client's fund account in
 * ProductsPart and the fund's showcase entry in ShowcasePart), the client's purchase requests
 * (requests/applications: a fund's request, a strategy's contract), the default amount a purchase screen starts
 * from (products/default-price: the product's minimum), its tariffs (dashboard-service/tariff: the commission
 * by amount paid in and by days held, from its showcase entry) and the merchant a card or Google Pay payment of a client's
 * product goes to (acquiring/merchants), and the fund's account a transfer for the client's request goes to
 * (mf/funds/{id}/recipient; also for a request a guest signed, GuestPurchasePart's) or for the client's contract (am/contracts/{id}/recipient). Documents are asked for a
 * fund purchase or exchange (mf/documents-required) only when the client holds no account in the target fund yet. The product a top-up's result screen offers next is the CDN's
 * final_replenish_info.json, seeded from stubs/server/data/purchase.json. A signed-in client signs the purchase of a
 * strategy it holds no contract for with the SMS code (requests/purchases): a new contract with no money opens in
 * ProductsPart and on the dashboard (DashboardPart). A guest's purchase, and a client's sent with the passport photos,
 * are GuestPurchasePart's.
 */
package stubs.server.purchase

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.dashboard.DashboardPart
import stubs.server.json
import stubs.server.products.ProductsPart
import stubs.server.route
import stubs.server.seed
import stubs.server.showcase.ShowcasePart

class PurchasePart(
    private val products: ProductsPart, private val showcase: ShowcasePart, private val auth: AuthPart? = null,
    private val dashboard: DashboardPart? = null, seedJson: String = seed("purchase.json"),
    private val guestSigned: (contractId: Long?, fundRequestId: Long?) -> Boolean = { _, _ -> false },
) : Part {
    private val finalReplenishInfo = Json.parseToJsonElement(seedJson).jsonObject.getValue("finalReplenishInfo").toString()
    /** a new contract's id: the next after the seeded ones */
    private var nextContractId = products.contracts.maxOf { it.id } + 1
    /** the investment horizon each contract the client signed here was asked for with (null: none sent) */
    val horizons = mutableMapOf<Long, String?>()

    override fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        val fundCard = Regex("/dashboard-service/funds/(\\d+)").matchEntire(request.route)
        val fundRecipient = Regex("/mf/funds/(\\d+)/recipient").matchEntire(request.route)
        val contractRecipient = Regex("/am/contracts/(\\d+)/recipient").matchEntire(request.route)
        return when {
            fundCard != null && request.method == "GET" -> fundInfo(fundCard.groupValues[1].toLong())
            request.route == "/final_replenish_info.json" && request.method == "GET" -> json(finalReplenishInfo)
            // one sent with the passport photos (multipart) is GuestPurchasePart's
            request.route == "/requests/purchases" && request.method == "POST" && request.getHeader("Content-Type")?.startsWith("multipart/") != true ->
                auth?.session(request)?.client?.let { sign(it, Json.parseToJsonElement(request.body.readUtf8()).jsonObject) }
            request.route == "/mf/documents-required" -> json(products.funds.none { it.id == url.queryParameter("targetFundId")?.toLong() }.toString())
            request.route == "/requests/applications" && request.method == "POST" -> {
                val asked = Json.parseToJsonElement(request.body.readUtf8()).jsonObject.getValue("products").jsonArray
                json(JsonArray(asked.mapNotNull { purchase(it.jsonObject) }).toString())
            }
            request.route == "/products/default-price" && request.method == "GET" -> {
                val ad = showcase.ad(url.queryParameter("fundId")?.toLong(), url.queryParameter("strategyId")?.toLong())
                    ?: return notFound("Продукт не найден")
                json(buildJsonObject { put("defaultPrice", ad.min()) }.toString())
            }
            contractRecipient != null && request.method == "GET" -> contractRecipient(contractRecipient.groupValues[1].toLong())
            fundRecipient != null && request.method == "GET" -> recipient(fundRecipient.groupValues[1].toLong(), url.queryParameter("requestId")?.toLongOrNull())
            request.route == "/dashboard-service/tariff" && request.method == "GET" -> {
                val ad = showcase.ad(url.queryParameter("fundId")?.toLong(), url.queryParameter("strategyId")?.toLong())
                json((ad?.get("tariffs") ?: JsonArray(emptyList())).toString())
            }
            request.route == "/acquiring/merchants" && request.method == "GET" -> {
                val contractId = url.queryParameter("contractId")?.toLong()
                val fundRequestId = url.queryParameter("fundRequestId")?.toLong()
                if (products.contracts.none { it.id == contractId } && products.funds.none { it.requestId == fundRequestId })
                    notFound("Продукт не найден")
                else json(buildJsonObject { put("name", if (contractId != null) "zensabex-du" else "zensabex-pif") }.toString())
            }
            else -> null
        }
    }

    private fun fundInfo(fundId: Long): MockResponse {
        val ad = showcase.ad(fundId, null) ?: return notFound("Фонд не найден")
        val account = products.funds.firstOrNull { it.id == fundId }
        val value = (account?.shares ?: 0.0) * (account?.shareValue ?: 0.0)
        fun money(amount: Double) = buildJsonObject { put("amount", amount); put("currency", ad.getValue("currency")) }
        return json(buildJsonObject {
            put("fund", buildJsonObject {
                put("fundId", fundId)
                put("mobileName", ad.getValue("mobileName"))
                put("fundCurrency", ad.getValue("currency"))
                put("fundType", ad.getValue("fundType"))
                put("share", buildJsonObject { put("value", account?.shareValue ?: 1000.0); put("date", "2026-12-15") })
                listOf("minAmounts", "acquiringEnabled", "productRisk").forEach { k -> ad[k]?.let { put(k, it) } }
                put("replenishMinAmounts", ad["replenishMinAmounts"] ?: ad.getValue("minAmounts"))
            })
            put("fundMoneyStatus", if (account == null) "OPENED_ZERO" else "OPENED")
            put("accounts", buildJsonArray {
                account?.let { add(buildJsonObject { put("accountNumber", it.account); put("fundId", fundId); put("balance", it.shares) }) }
            })
            ad["allowedRequestTypes"]?.let { put("allowedRequestTypes", it) }
            put("indicators", buildJsonObject { put("netAssetValue", money(value)); put("gain", money(0.0)); put("yield", 0.0) })
        }.toString())
    }

    /** the client's purchase signed with its code: a new contract for each strategy asked for */
    @Synchronized
    private fun sign(client: JsonObject, body: JsonObject): MockResponse {
        if (body["signature"]?.jsonPrimitive?.content != client.getValue("code").jsonPrimitive.content)
            return json(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")
        val requested = body.getValue("products").jsonArray.map { it.jsonObject }
        val asked = requested.map { it["strategyId"]?.jsonPrimitive?.longOrNull }
        if (asked.any { id -> id == null || showcase.ad(null, id) == null || products.contracts.any { it.strategyId == id } })
            return notFound("Договор по стратегии открывается один раз")
        val today = LocalDate.now().toString()
        return json(JsonArray(asked.mapIndexed { i, strategyId ->
            val contract = ProductsPart.Contract(nextContractId++, strategyId!!, 0.0, 0.0, "RUB", null)
            products.contracts += contract
            horizons[contract.id] = requested[i]["investmentHorizon"]?.jsonPrimitive?.contentOrNull
            dashboard?.contracts?.put(contract.id, mutableMapOf("contractId" to JsonPrimitive(contract.id),
                "contractNumber" to JsonPrimitive("ДУ-${contract.id}"), "name" to showcase.ad(null, strategyId)!!.getValue("mobileName"),
                "status" to JsonPrimitive("OPEN"), "invested" to JsonPrimitive(0.0), "openedAt" to JsonPrimitive(today), "assets" to JsonArray(emptyList())))
            buildJsonObject {
                put("strategyId", strategyId); put("contractId", contract.id)
                put("contractNumber", "ДУ-${contract.id}"); put("contractDate", today)
            }
        }).toString())
    }

    /** where a transfer for the client's request goes: the fund's account, with the request named in the purpose */
    private fun recipient(fundId: Long, requestId: Long?): MockResponse {
        val recipient = showcase.ad(fundId, null)?.get("recipient")?.jsonObject ?: return notFound("Фонд не найден")
        val fund = products.funds.firstOrNull { it.id == fundId && it.requestId == requestId }
        if (fund == null && !guestSigned(null, requestId)) return notFound("Заявка не найдена")
        // a guest's first request has no personal account yet
        val purpose = "Оплата инвестиционных паёв по заявке З-$requestId" + (fund?.let { ", лицевой счёт ${it.account}" } ?: "") + ". НДС не облагается"
        return json(JsonObject(recipient + ("purpose" to JsonPrimitive(purpose))).toString())
    }

    /** where a transfer into the client's contract goes: its strategy's account, with the contract named in the purpose */
    private fun contractRecipient(contractId: Long): MockResponse {
        val contract = products.contracts.firstOrNull { it.id == contractId } ?: return notFound("Договор не найден")
        val recipient = showcase.ad(null, contract.strategyId)?.get("recipient")?.jsonObject ?: return notFound("Стратегия не найдена")
        val purpose = "Пополнение по договору доверительного управления ДУ-${contract.id}. НДС не облагается"
        return json(JsonObject(recipient + ("purpose" to JsonPrimitive(purpose))).toString())
    }

    /** the client's request for a fund, or contract for a strategy; a product the client holds none of is left out */
    private fun purchase(asked: JsonObject): JsonObject? {
        val fundId = asked["fundId"]?.jsonPrimitive?.longOrNull
        val strategyId = asked["strategyId"]?.jsonPrimitive?.longOrNull
        products.funds.firstOrNull { fundId != null && it.id == fundId }?.let { fund ->
            return buildJsonObject {
                put("fundId", fund.id); put("requestId", fund.requestId)
                put("requestNumber", "З-${fund.requestId}"); put("requestDate", "2026-01-15")
            }
        }
        return products.contracts.firstOrNull { strategyId != null && it.strategyId == strategyId }?.let { contract ->
            buildJsonObject {
                put("strategyId", contract.strategyId); put("contractId", contract.id)
                put("contractNumber", "ДУ-${contract.id}"); put("contractDate", "2026-01-15")
            }
        }
    }

    private fun JsonObject.min() = getValue("minAmounts").jsonArray.first().jsonObject.getValue("amount").jsonPrimitive.double

    private fun notFound(message: String) = json(404, """{"code":"NOT_FOUND","message":"$message"}""")
}
