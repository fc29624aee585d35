/*
 * The Alfa-Bank account service's part of the stand-in backend (ABAccountApi and DfaApi, the
 * abaccount-service/ endpoints, and AgreementApi's agreements): the client's agreements, the bank
 * client record, the consents asked for by OTP (the account-opening consent under the accab
 * agreement, the DFA consent under the dfa agreement), the bank accounts with their hide settings,
 * the DFA portfolio, the digital assets on offer (dfa/placement) and the products an account can't
 * pay for (the CDN's blacklist). A consent is signed only with the code sent for its reference; accounts and the
 * DFA portfolio are given only once their consent is signed. A payment from an account into a contract
 * (payment/strategy) or a fund request (payment/fund) is asked for by OTP too and made on payment/confirm with
 * the code sent: the account's amount goes down and the purchase is credited to the client's products
 * (ProductsPart, when given). Where another part keeps the signed-in client's agreements (the security part in
 * the running app), a consent signs them there. Seeded from stubs/server/data/abaccount.json.
 */
package stubs.server.abaccount

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.products.ProductsPart
import stubs.server.route
import stubs.server.seed

class ABAccountPart(
    seedJson: String = seed("abaccount.json"),
    private val products: ProductsPart? = null,
    /** the agreements of the client a request is signed in as, where another part keeps them (type to confirmed) */
    private val clientAgreements: ((RecordedRequest) -> MutableMap<String, Boolean>?)? = null,
) : Part {
    private val seedData = JSONObject(seedJson)
    private val otpCode = seedData.getString("otpCode")

    /** agreement type code to whether the client confirmed it */
    val agreements: MutableMap<String, Boolean> = seedData.getJSONArray("agreements").let { a ->
        (0 until a.length()).associateTo(linkedMapOf()) { a.getJSONObject(it).let { o -> o.getString("type") to o.getBoolean("confirmed") } }
    }

    /** the bank's record of the client: cardStatusCode, account, questionnaireLink */
    val client: JSONObject = seedData.getJSONObject("client")

    /** consents asked for and not yet signed: reference id to the agreement it signs */
    val pendingConsents = linkedMapOf<String, String>()
    private var nextRef = 1

    /** payments asked for and not yet confirmed: reference id to the request's body and its type (strategy or fund) */
    val pendingPayments = linkedMapOf<String, Pair<JSONObject, String>>()

    /** the hide settings last sent */
    var hideAll = false
    var hideZero = false
    val hiddenAccounts = mutableSetOf<String>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (route.endsWith("/agreements")) return agreementsAnswer(request)
        // the products an account can't pay for (the CDN's list)
        if (route == "/ab_account_products_blacklist.json") return json(seedData.getJSONObject("paymentBlacklist").toString())
        if (!route.contains("/abaccount-service/")) return null
        val signed = clientAgreements?.invoke(request) ?: agreements
        val tail = route.substringAfter("/abaccount-service/").trim('/')
        return when {
            request.method == "GET" && tail == "client-search" -> json(client.toString())
            request.method == "GET" && tail == "client-accounts" -> accounts(signed)
            // the account-opening consent is asked for with PUT, the DFA one with POST (scopes=dfa)
            request.method == "PUT" && tail == "consent" -> newConsent("accab")
            request.method == "POST" && tail == "consent" ->
                newConsent(if (request.requestUrl?.queryParameter("scopes") == "dfa") "dfa" else "accab")
            request.method == "POST" && tail == "consent/confirm" -> confirm(JSONObject(request.body.readUtf8()), signed)
            request.method == "POST" && (tail == "payment/strategy" || tail == "payment/fund") ->
                newPayment(JSONObject(request.body.readUtf8()), tail.substringAfter('/'), signed)
            request.method == "POST" && tail == "payment/confirm" -> confirmPayment(JSONObject(request.body.readUtf8()))
            request.method == "POST" && tail == "resend-otp" -> {
                val ref = JSONObject(request.body.readUtf8()).optString("referenceId")
                if (ref in pendingConsents || ref in pendingPayments) MockResponse().setResponseCode(200) else notFound(ref)
            }
            request.method == "POST" && tail == "hide" -> {
                val body = JSONObject(request.body.readUtf8())
                hideAll = body.optBoolean("hideAll")
                hideZero = body.optBoolean("hideZero")
                hiddenAccounts.clear()
                body.optJSONArray("hideAccounts")?.let { a -> (0 until a.length()).forEach { hiddenAccounts += a.getString(it) } }
                MockResponse().setResponseCode(200)
            }
            // the digital assets on offer (the DFA showcase), whatever the client has signed
            request.method == "GET" && tail == "dfa/placement" -> json(seedData.getJSONObject("dfaPlacement").toString())
            request.method == "GET" && tail == "dfa/portfolio" ->
                if (signed["dfa"] == true) json(seedData.getJSONObject("dfaPortfolio").toString())
                else json(403, """{"code":"DFA-001","description":"Согласие на операции с ЦФА не подписано"}""")
            else -> null
        }
    }

    private fun agreementsAnswer(request: RecordedRequest): MockResponse? = when (request.method) {
        "GET" -> json(JSONArray().apply { agreements.forEach { (type, confirmed) -> put(agreement(type, confirmed)) } }.toString())
        "POST" -> {
            val type = JSONObject(request.body.readUtf8()).getString("type")
            if (type !in agreements) notFound(type) else {
                agreements[type] = true
                json(agreement(type, true).toString())
            }
        }
        else -> null
    }

    private fun agreement(type: String, confirmed: Boolean) = JSONObject().put("type", type).put("confirmed", confirmed)

    private fun accounts(signed: Map<String, Boolean>): MockResponse {
        if (signed["accab"] != true) return json(JSONObject().put("accounts", JSONArray()).toString())
        val all = seedData.getJSONArray("accounts")
        val list = JSONArray((0 until all.length()).map { i ->
            JSONObject(all.getJSONObject(i).toString()).apply {
                put("hidden", hideAll || getString("number") in hiddenAccounts || (hideZero && getDouble("amount") == 0.0))
                put("hideAccount", getString("number") in hiddenAccounts)
            }
        })
        return json(JSONObject().put("accounts", list).put("hideAll", hideAll).put("hideZero", hideZero).toString())
    }

    private fun newConsent(agreement: String): MockResponse {
        val ref = "ref-${nextRef++}"
        pendingConsents[ref] = agreement
        return json(JSONObject().put("referenceId", ref).put("cellphone", seedData.getString("cellphone")).toString())
    }

    private fun confirm(body: JSONObject, signed: MutableMap<String, Boolean>): MockResponse {
        val ref = body.optString("referenceId")
        val agreement = pendingConsents[ref] ?: return notFound(ref)
        if (body.optString("confirmationCode") != otpCode) {
            return json(422, """{"code":"OTP-001","description":"Неверный код подтверждения"}""")
        }
        pendingConsents.remove(ref)
        signed[agreement] = true
        return MockResponse().setResponseCode(200)
    }

    private fun account(number: String): JSONObject? = seedData.getJSONArray("accounts").let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.firstOrNull { it.getString("number") == number }
    }

    private fun newPayment(body: JSONObject, type: String, signed: Map<String, Boolean>): MockResponse {
        val details = body.getJSONObject("paymentDetails")
        val account = account(details.getString("accountNumber"))
        if (signed["accab"] != true || account == null) return notFound(details.getString("accountNumber"))
        val amount = details.getDouble("amount")
        if (amount <= 0 || amount > account.getDouble("amount") || details.getString("currency") != account.getString("currency")) {
            return json(422, """{"code":"PAY-001","description":"Недостаточно средств на счёте"}""")
        }
        val ref = "ref-${nextRef++}"
        pendingPayments[ref] = body to type
        return json(JSONObject().put("referenceId", ref).toString())
    }

    private fun confirmPayment(body: JSONObject): MockResponse {
        val ref = body.optString("referenceId")
        val (payment, type) = pendingPayments[ref]?.takeIf { it.second == body.optString("type") } ?: return notFound(ref)
        if (body.optString("confirmationCode") != otpCode) {
            return json(422, """{"code":"OTP-001","description":"Неверный код подтверждения"}""")
        }
        val details = payment.getJSONObject("paymentDetails")
        val account = account(details.getString("accountNumber"))!!
        val amount = details.getDouble("amount")
        if (amount > account.getDouble("amount")) return json(422, """{"code":"PAY-001","description":"Недостаточно средств на счёте"}""")
        pendingPayments.remove(ref)
        account.put("amount", account.getDouble("amount") - amount)
        products?.credit(
            payment.optLong("contractId").takeIf { type == "strategy" && !payment.isNull("contractId") },
            payment.optLong("fundRequestId").takeIf { type == "fund" && !payment.isNull("fundRequestId") },
            amount,
        )
        return MockResponse().setResponseCode(200)
    }

    private fun notFound(id: String) = json(404, """{"code":"NOT_FOUND","description":"No $id"}""")
}
