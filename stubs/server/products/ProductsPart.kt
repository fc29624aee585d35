/*
 * Stand-in for the backend's side of the client's owned products: DU contracts with their money and fund
 * accounts with their units, seeded from stubs/server/data/products.json, plus the bank directory the payout
 * requisites are picked from. A purchase paid through the acquiring part adds to a contract or a fund account;
 * a withdrawal request lowers a contract (all of it, or a part that leaves its minimum rest), a fund sale lowers
 * the units (never more than are held), each signed with the client's code (SecurityPart's check); the bank account either is paid to joins the client's saved payout
 * requisites (payment-requisites). A bank account is valid when it has 20 digits, its BIC is a known bank's and the control digit
 * matches (the central bank's key over the BIC's last three digits and the account, weights 7-1-3).
 */
package stubs.server.products

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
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
import stubs.server.security.SecurityPart
import stubs.server.seed

class ProductsPart(private val security: SecurityPart, seedJson: String = seed("products.json")) : Part {
    class Contract(val id: Long, val strategyId: Long, var balance: Double, val minRest: Double, val currency: String, val blocked: String?)
    class Fund(val id: Long, val account: String, var shares: Double, val shareValue: Double, val requestId: Long)

    private val state = Json.parseToJsonElement(seedJson).jsonObject
    val contracts: MutableList<Contract> = state.getValue("contracts").jsonArray.map { it.jsonObject }.mapTo(mutableListOf()) {
        Contract(it.long("contractId"), it.long("strategyId"), it.double("balance"), it.double("minRest"),
            it.getValue("currency").jsonPrimitive.content, it["withdrawalBlocked"]?.jsonPrimitive?.content)
    }
    val funds: List<Fund> = state.getValue("funds").jsonArray.map { it.jsonObject }.map {
        Fund(it.long("fundId"), it.getValue("accountNumber").jsonPrimitive.content, it.double("shares"),
            it.double("shareValue"), it.long("fundRequestId"))
    }
    /** A move of the client's money or units done through a request here or a paid purchase, for the operations history. */
    class Movement(val date: java.time.LocalDate, val kind: String, val contractId: Long?, val fundId: Long?, val amount: Double, val shares: Double?)
    val movements = mutableListOf<Movement>()
    private val banks: List<JsonObject> = state.getValue("banks").jsonArray.map { it.jsonObject }
    private val paymentRequisites: MutableList<JsonObject> =
        state.getValue("paymentRequisites").jsonArray.mapTo(mutableListOf()) { it.jsonObject }

    /** A paid purchase: money into the contract, or units (at the fund's unit value) into the fund account. */
    fun credit(contractId: Long?, fundRequestId: Long?, amount: Double): Boolean {
        contracts.firstOrNull { it.id == contractId }?.let {
            it.balance += amount; movements += Movement(java.time.LocalDate.now(), "PURCHASE", it.id, null, amount, null); return true
        }
        funds.firstOrNull { it.requestId == fundRequestId }?.let {
            it.shares += amount / it.shareValue
            movements += Movement(java.time.LocalDate.now(), "PURCHASE", null, it.id, amount, amount / it.shareValue); return true
        }
        return false
    }

    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        val url = request.requestUrl ?: return null
        return when {
            route == "/v2/am/contracts/withdrawal-options" && request.method == "GET" -> {
                val ids = url.queryParameter("contractIds").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
                json(JsonArray(contracts.filter { it.id in ids }.map { it.options() }).toString())
            }
            route.matches(Regex("/am/contracts/\\d+/withdrawal-requests")) && request.method == "POST" ->
                withdraw(request, route.split('/')[3].toLong(), Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            route == "/mf/requests" && request.method == "POST" && url.queryParameterNames.contains("sell") ->
                sell(request, Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            route == "/payment-requisites" && request.method == "GET" -> json(JsonArray(paymentRequisites).toString())
            route == "/special/banks/search" -> {
                val text = url.queryParameter("searchString").orEmpty()
                json(JsonArray(banks.filter { bank ->
                    bank.getValue("bankBic").jsonPrimitive.content.startsWith(text) ||
                        bank.getValue("bankName").jsonPrimitive.content.contains(text, ignoreCase = true)
                }).toString())
            }
            route == "/special/bank-accounts/validation" ->
                validation(url.queryParameter("account").orEmpty(), url.queryParameter("bic"))
            else -> null
        }
    }

    private fun Contract.options(): JsonObject {
        fun option(type: String, allowed: Boolean, max: Double, why: String) = JsonObject(mapOf(
            "type" to JsonPrimitive(type),
            "state" to JsonObject(mapOf(
                "code" to JsonPrimitive(if (allowed) "ALLOWED" else "FORBIDDEN"),
                "description" to JsonPrimitive(if (allowed) "" else why),
            )),
            "maxAmounts" to JsonArray(listOf(JsonObject(mapOf("amount" to JsonPrimitive(max), "currency" to JsonPrimitive(currency))))),
        ))
        val part = (balance - minRest).coerceAtLeast(0.0)
        return JsonObject(mapOf(
            "contractId" to JsonPrimitive(id),
            "options" to JsonArray(listOf(
                option("ALL", blocked == null && balance > 0, balance, blocked.orEmpty()),
                option("PART", blocked == null && minRest > 0 && part > 0, part, blocked ?: "Частичный вывод недоступен"),
            )),
        ))
    }

    private fun withdraw(request: RecordedRequest, contractId: Long, body: JsonObject): MockResponse {
        security.refusal(request, "strategy", body["signature"]?.jsonPrimitive?.content)?.let { return it }
        val contract = contracts.firstOrNull { it.id == contractId } ?: return error(404, "No contract $contractId")
        if (contract.blocked != null) return error(400, contract.blocked)
        if (!validAccount(body["bankAccount"]?.jsonObject)) return error(400, "Неверные реквизиты")
        val before = contract.balance
        when (body["type"]?.jsonPrimitive?.content) {
            "ALL" -> contract.balance = 0.0
            "PART" -> {
                val amount = body["amount"]?.jsonObject?.get("amount")?.jsonPrimitive?.doubleOrNull ?: return error(400, "Не указана сумма")
                if (amount <= 0 || amount > contract.balance - contract.minRest) return error(400, "Сумма больше доступной к выводу")
                contract.balance -= amount
            }
            else -> return error(400, "Неизвестный тип вывода")
        }
        movements += Movement(java.time.LocalDate.now(), "WITHDRAWAL", contractId, null, before - contract.balance, null)
        val bankAccount = body.getValue("bankAccount").jsonObject
        remember(bankAccount.getValue("bank").jsonObject["bankBic"]!!.jsonPrimitive.content, bankAccount.getValue("account").jsonPrimitive.content)
        return MockResponse().setResponseCode(200)
    }

    private fun sell(request: RecordedRequest, body: JsonObject): MockResponse {
        security.refusal(request, "fund", body["signature"]?.jsonPrimitive?.content)?.let { return it }
        val fundId = body["fundId"]?.jsonPrimitive?.longOrNull
        val account = body["accountNumber"]?.jsonPrimitive?.content
        val fund = funds.firstOrNull { it.id == fundId && it.account == account } ?: return error(404, "Нет лицевого счёта")
        val shares = body["shareAmount"]?.jsonPrimitive?.doubleOrNull ?: 0.0
        if (shares <= 0 || shares > fund.shares) return error(400, "Количество паёв больше, чем на счёте")
        val bic = body["bankBic"]?.jsonPrimitive?.content
        if (!checkAccount(body["bankAccount"]?.jsonPrimitive?.content.orEmpty(), bic)) return error(400, "Неверные реквизиты")
        fund.shares -= shares
        movements += Movement(java.time.LocalDate.now(), "SALE", null, fund.id, shares * fund.shareValue, shares)
        remember(bic!!, body.getValue("bankAccount").jsonPrimitive.content)
        return MockResponse().setResponseCode(200)
    }

    private fun remember(bic: String, account: String) {
        val bank = banks.first { it.getValue("bankBic").jsonPrimitive.content == bic }
        if (paymentRequisites.none { it.getValue("personalAccount").jsonPrimitive.content == account })
            paymentRequisites += JsonObject(mapOf("bank" to bank, "personalAccount" to JsonPrimitive(account)))
    }

    private fun validAccount(account: JsonObject?): Boolean {
        val bic = account?.get("bank")?.jsonObject?.get("bankBic")?.jsonPrimitive?.content
        return checkAccount(account?.get("account")?.jsonPrimitive?.content.orEmpty(), bic)
    }

    private fun validation(account: String, bic: String?): MockResponse {
        val problem = when {
            account.length != 20 || !account.all { it.isDigit() } -> "Номер счёта должен состоять из 20 цифр"
            banks.none { it.getValue("bankBic").jsonPrimitive.content == bic } -> "Банк с таким БИК не найден"
            !checkAccount(account, bic) -> "Неверный номер счёта: не сходится контрольная цифра"
            else -> null
        }
        val errors = listOfNotNull(problem).map { JsonObject(mapOf("description" to JsonPrimitive(it))) }
        return json(JsonObject(mapOf("valid" to JsonPrimitive(problem == null), "errors" to JsonArray(errors))).toString())
    }

    private fun checkAccount(account: String, bic: String?): Boolean {
        if (bic == null || banks.none { it.getValue("bankBic").jsonPrimitive.content == bic }) return false
        if (account.length != 20 || !account.all { it.isDigit() }) return false
        val weights = intArrayOf(7, 1, 3)
        return (bic.takeLast(3) + account).withIndex().sumOf { (i, c) -> (c.digitToInt() * weights[i % 3]) % 10 } % 10 == 0
    }

    private fun JsonObject.long(key: String) = getValue(key).jsonPrimitive.longOrNull ?: 0L
    private fun JsonObject.double(key: String) = getValue(key).jsonPrimitive.doubleOrNull ?: 0.0

    private fun error(code: Int, message: String) =
        json(code, JsonObject(mapOf("code" to JsonPrimitive("VALIDATION_ERROR"), "message" to JsonPrimitive(message))).toString())
}
