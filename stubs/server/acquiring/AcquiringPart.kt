/*
 * Stand-in for the backend's card acquiring (acquiring/orders) and the bank's payment page an order opens.
 * An order pays a purchase (a contract or a fund request) or, with refund=true, binds a new card. An order on a
 * bound card is paid at once; any other order waits (REGISTERED) for the card to be entered on the stand-in page
 * at its formUrl, which sends the client back to the order's callback (cb) with success=true or false. A paid
 * purchase goes into the client's products (ProductsPart), once; a paid refund order binds the card
 * (AutopaymentsPart) and its money goes back (REFUNDED). A card number must have 16 digits and pass the Luhn
 * check, an amount must be above zero, and a purchase order must name a product of the client. An order with a
 * Google Pay token (payType=Google) is authorised by it and paid once the app confirms it at its callback.
 * A fast-payment (SBP, the acquiring/sbp/ endpoints) order is paid in the client's bank app: its QR payload names the order's
 * qrId, the stand-in bank pays or declines it at /acquiring/sbp/pay/{qrId}, and its status answers STARTED/CREATED
 * until then, ACCEPTED/DEPOSITED once paid (the purchase credited once), REJECTED/DECLINED if declined. The banks
 * that take such payments come from stubs/server/data/acquiring.json.
 */
package stubs.server.acquiring

import kotlin.math.roundToLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.json
import stubs.server.products.ProductsPart
import stubs.server.route
import stubs.server.seed

class AcquiringPart(
    private val products: ProductsPart, private val cards: AutopaymentsPart, seedJson: String = seed("acquiring.json"),
    /** whether a contract or fund request is one a guest signed for its first purchase (paid by card like the client's) */
    private val guestSigned: (contractId: Long?, fundRequestId: Long?) -> Boolean = { _, _ -> false },
) : Part {
    class Order(
        val id: Long, val amount: Long, val currency: String, val contractId: Long?, val fundRequestId: Long?,
        val refund: Boolean, var status: String = "REGISTERED", var bindingId: String? = null, var settled: Boolean = false,
        val qrId: String? = null,
    )

    val orders = mutableMapOf<Long, Order>()
    private val sbpBanks = Json.parseToJsonElement(seedJson).jsonObject.getValue("sbpBanks")
    private var nextId = 5001L

    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        val url = request.requestUrl ?: return null
        val payPage = Regex("/acquiring/pay/(\\d+)(/card)?").matchEntire(route)
        return when {
            route == "/acquiring/orders" && request.method == "POST" -> create(
                amount = url.queryParameter("amount")?.toLongOrNull() ?: 0,
                currency = url.queryParameter("currency").orEmpty(),
                contractId = url.queryParameter("contractId")?.toLongOrNull(),
                fundRequestId = url.queryParameter("fundRequestId")?.toLongOrNull(),
                refund = url.queryParameter("refund") == "true",
                bindingId = url.queryParameter("bindingId"),
                base = "${url.scheme}://${url.host}:${url.port}",
                walletToken = url.queryParameter("paymentToken")?.takeIf { url.queryParameter("payType") == "Google" },
            )
            route.matches(Regex("/acquiring/orders/\\d+")) && request.method == "GET" ->
                orders[route.substringAfterLast('/').toLong()]?.let { json(it.status()) } ?: notFound()
            route.matches(Regex("/acquiring/orders/\\d+/cb")) -> {
                val order = orders[route.split('/')[3].toLong()] ?: return notFound()
                if (url.queryParameter("success") == "true" && order.status == "AUTHORIZED") settle(order)
                json(order.status())
            }
            route == "/acquiring/sbp/available-banks" && request.method == "GET" ->
                json(JsonObject(mapOf("dictionary" to sbpBanks)).toString())
            route == "/acquiring/sbp/orders" && request.method == "POST" -> {
                val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
                createSbp(body["amount"]?.jsonPrimitive?.doubleOrNull ?: 0.0, body["contractId"]?.jsonPrimitive?.longOrNull,
                    body["fundRequestId"]?.jsonPrimitive?.longOrNull)
            }
            route == "/acquiring/sbp/orders/status" && request.method == "GET" -> {
                val order = orders[url.queryParameter("orderId")?.toLongOrNull()]
                    ?.takeIf { it.qrId != null && it.qrId == url.queryParameter("qrId") } ?: return notFound()
                json(order.sbpStatus())
            }
            route.startsWith("/acquiring/sbp/pay/") && request.method == "GET" -> {
                val order = orders.values.firstOrNull { it.qrId == route.substringAfterLast('/') } ?: return notFound()
                if (order.status == "REGISTERED") {
                    if (url.queryParameter("accept") == "true") settle(order.also { it.status = "DEPOSITED" })
                    else order.status = "DECLINED"
                }
                json(order.sbpStatus())
            }
            payPage != null && request.method == "GET" -> {
                val order = orders[payPage.groupValues[1].toLong()] ?: return notFound()
                if (payPage.groupValues[2].isEmpty()) page(order)
                else enterCard(order, url.queryParameter("pan").orEmpty(), url.queryParameter("expiry").orEmpty())
            }
            else -> null
        }
    }

    private fun create(
        amount: Long, currency: String, contractId: Long?, fundRequestId: Long?, refund: Boolean, bindingId: String?, base: String,
        walletToken: String? = null,
    ): MockResponse {
        if (amount <= 0) return invalid("Сумма должна быть больше нуля")
        if (currency.isBlank()) return invalid("Не указана валюта")
        val isClientProduct = products.contracts.any { it.id == contractId } || products.funds.any { it.requestId == fundRequestId } ||
            guestSigned(contractId, fundRequestId)
        if (!refund && !isClientProduct) return invalid("Продукт не найден")
        if (bindingId != null && !cards.hasBinding(bindingId)) return invalid("Карта не найдена")
        val order = Order(nextId++, amount, currency, contractId, fundRequestId, refund)
        orders[order.id] = order
        if (bindingId != null) {
            order.bindingId = bindingId
            order.status = "AUTHORIZED"
            settle(order)
        }
        // a Google Pay token authorises the card it stands for; the app's confirmation (cb) then settles the order
        if (!walletToken.isNullOrBlank()) order.status = "AUTHORIZED"
        val formUrl = if (bindingId != null || order.status == "AUTHORIZED") "" else "$base/acquiring/pay/${order.id}"
        return json(JsonObject(mapOf("orderId" to JsonPrimitive(order.id), "formUrl" to JsonPrimitive(formUrl))).toString())
    }

    private fun createSbp(amount: Double, contractId: Long?, fundRequestId: Long?): MockResponse {
        if (amount <= 0) return invalid("Сумма должна быть больше нуля")
        if (products.contracts.none { it.id == contractId } && products.funds.none { it.requestId == fundRequestId })
            return invalid("Продукт не найден")
        val id = nextId++
        val order = Order(id, amount.roundToLong(), "RUB", contractId, fundRequestId, false, qrId = "AS$id")
        orders[id] = order
        val payload = "https://qr.nspk.ru/${order.qrId}?type=02&sum=${(amount * 100).roundToLong()}&cur=RUB"
        return json(JsonObject(mapOf("orderId" to JsonPrimitive(id), "qrId" to JsonPrimitive(order.qrId), "payload" to JsonPrimitive(payload))).toString())
    }

    private fun Order.sbpStatus() = JsonObject(mapOf(
        "qrStatus" to JsonPrimitive(when (status) { "DEPOSITED" -> "ACCEPTED"; "DECLINED" -> "REJECTED"; else -> "STARTED" }),
        "transactionState" to JsonPrimitive(if (status == "REGISTERED") "CREATED" else status),
    )).toString()

    private fun settle(order: Order) {
        if (order.settled) return
        order.settled = true
        if (order.refund) order.status = "REFUNDED"
        else products.credit(order.contractId, order.fundRequestId, order.amount.toDouble())
    }

    private fun page(order: Order) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("""<html><body><h3>Оплата ${order.amount} ${order.currency}</h3>
            |<form action="/acquiring/pay/${order.id}/card" method="get">
            |<input name="pan" placeholder="Номер карты"/><input name="expiry" placeholder="ГГГГ-ММ"/>
            |<button type="submit">Оплатить</button></form></body></html>""".trimMargin())

    private fun enterCard(order: Order, pan: String, expiry: String): MockResponse {
        val accepted = order.status == "REGISTERED" && pan.length == 16 && pan.all { it.isDigit() } && luhn(pan)
        if (accepted) {
            order.status = "AUTHORIZED"
            if (order.refund) order.bindingId = cards.addCard(pan, expiry)
        } else if (order.status == "REGISTERED") {
            order.status = "REJECTED"
        }
        return MockResponse().setResponseCode(302)
            .setHeader("Location", "/acquiring/orders/${order.id}/cb?orderId=&success=$accepted")
    }

    private fun luhn(pan: String) = pan.reversed().withIndex().sumOf { (i, c) ->
        val d = c.digitToInt() * (if (i % 2 == 1) 2 else 1)
        if (d > 9) d - 9 else d
    } % 10 == 0

    private fun Order.status() = JsonObject(buildMap {
        put("orderId", JsonPrimitive(id))
        put("status", JsonPrimitive(status))
        put("actionCode", JsonPrimitive(if (status == "REJECTED") 2002 else 0))
        if (status == "REJECTED") put("actionCodeDescription", JsonPrimitive("Карта отклонена: неверный номер"))
        bindingId?.let { put("bindingId", JsonPrimitive(it)) }
    }).toString()

    private fun notFound() = json(404, """{"code":"NOT_FOUND","message":"Заказ не найден"}""")

    private fun invalid(message: String) = json(400, """{"code":"VALIDATION_ERROR","message":"$message"}""")
}
