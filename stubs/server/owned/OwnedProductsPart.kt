/*
 * Stand-in for the backend's view of the client's own products:
 * - a fund's details (dashboard-service/funds/{id}) with its charts from the first purchase on, its account's position with the purchases it was built from
 *   (fund-service/funds/{id}/positions) and what the fund itself holds (dashboard-service/funds/{id}/structure);
 * - the funds its units can be exchanged into (fund-service/funds/{id}/exchange-options) and the exchange request
 *   (mf/requests?exchange), signed with the client's code (SecurityPart's check), which moves units to the target
 *   fund's account at the two unit prices, refused for a target the source does not offer or for more units than the
 *   source account holds;
 * - what selling units would cost (fund-service/fund-sell-discounts, by account or by fund): units go oldest purchase first, those held
 *   under a year bear the agent's 1% of their value, and the gain over their purchase price 13% tax;
 * - the reasons offered before a fund's sale (dashboard-service/sell-reasons) or a DU withdrawal (the CDN's sale_reasons.json) and the note a started sale leaves for the
 *   client's manager (dashboard-service/managers/sale-messages, for a fund or a contract), kept in [saleMessages];
 * - the warning shown before a DU sale (dashboard-service/notification-output): a client without a personal manager
 *   may ask for a consultation once (POST, kept in [consultations]), after which the warning only offers to keep the product;
 * - a DU contract's change of strategy (am/contracts/{id}/strategy-exchange-variants, then PUT am/contracts/{id}):
 *   a pledged contract can't change, one that changed within the past year must wait, else any other strategy is offered;
 * - a DU contract's assets grouped by class (contract-service/contracts/{id}/position/v3);
 * - the client's IIS contracts, old or new type, at their current strategy (contract-service/v2/active-iis; the older
 *   contract-service/active-iis names the old-type one);
 * - an asset held in a DU contract (contract-service/contracts/{id}/position/v2/{assetId}): its value at the current
 *   price less what it cost, in roubles and in dollars at the seeded rate;
 * - a structured note held in a DU contract: its underlying shares, barriers and observation dates
 *   (contract-service/contracts/{id}/structural-notes/{assetId});
 * - an asset's figures and chart periods (dashboard-service/assets/{id}) and its price a day over a period, drawn evenly
 *   between the seeded prices, or a bond's seeded yield to maturity, none for a share (assets/{id}/quotation-history);
 * - what a DU contract's fee charge came to (contract-service/contracts/{id}/manager-fee, success-fee): the
 *   management fee is the period's share of the yearly tariff on the average assets, at least its minimum; the
 *   success fee is the tariff on the gain above the previous high; the charges of a contract within a period, by month
 *   (operation-service/operations?operationTypes=AM_FEE), each dated its last day (the fee's last asset day, the success fee's end);
 * Units, unit prices and contracts are ProductsPart's; names, minimums, money put in (a fund's gain is its value less
 * that), sale reasons, purchases, holdings, DU assets, notes, fee charges, strategies, IIS kinds and exchange targets come from stubs/server/data/owned.json.
 */
package stubs.server.owned

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.products.ProductsPart
import stubs.server.security.SecurityPart
import stubs.server.seed

class OwnedProductsPart(private val products: ProductsPart, private val security: SecurityPart, seedJson: String = seed("owned.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val shareDate = state.getValue("shareDate").jsonPrimitive.content
    private val about: Map<Long, JsonObject> =
        state.getValue("funds").jsonArray.associate { it.jsonObject.getValue("fundId").jsonPrimitive.long to it.jsonObject }

    /** the contracts and funds whose sale the client asked to talk over */
    val consultations = mutableListOf<Long>()

    /** the fund's or contract's id and the amount of each sale message the manager was sent */
    val saleMessages = mutableListOf<Pair<Long, Double>>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        val url = request.requestUrl ?: return null
        val fundId = Regex("/(?:dashboard|fund)-service/funds/(\\d+)(/exchange-options|/positions|/structure)?").matchEntire(route)
        val contract = Regex("/am/contracts/(\\d+)(/strategy-exchange-variants)?").matchEntire(route)
        val asset = Regex("/contract-service/contracts/(\\d+)/position/v2/(\\d+)").matchEntire(route)
        val held = Regex("/contract-service/contracts/(\\d+)/position/v3").matchEntire(route)
        val note = Regex("/contract-service/contracts/(\\d+)/structural-notes/(\\d+)").matchEntire(route)
        val fee = Regex("/contract-service/contracts/(\\d+)/(manager|success)-fee").matchEntire(route)
        val quoted = Regex("/dashboard-service/assets/(\\d+)(/quotation-history)?").matchEntire(route)
        return when {
            fundId != null && request.method == "GET" -> {
                val fund = products.funds.firstOrNull { it.id == fundId.groupValues[1].toLong() && it.id in about }
                    // the card of a fund the client holds no account in is the purchase part's
                    ?: return if (fundId.groupValues[2].isEmpty() && route.startsWith("/dashboard-service")) null else error(404, "Нет фонда ${fundId.groupValues[1]}")
                when (fundId.groupValues[2]) {
                    "" -> json(info(fund).toString())
                    "/positions" -> json(positions(fund).toString())
                    "/structure" -> json(JsonObject(mapOf("assetTypes" to about.getValue(fund.id).getValue("structure"))).toString())
                    else -> json(JsonArray(targets(fund).map { option(it) }).toString())
                }
            }
            contract != null && contract.groupValues[2].isNotEmpty() && request.method == "GET" ->
                json(variants(contract.groupValues[1].toLong()).toString())
            contract != null && contract.groupValues[2].isEmpty() && request.method == "PUT" ->
                changeStrategy(contract.groupValues[1].toLong(), Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            held != null && request.method == "GET" -> json(held(held.groupValues[1].toLong()).toString())
            asset != null && request.method == "GET" -> duPosition(asset.groupValues[1].toLong(), asset.groupValues[2].toLong())
            note != null && request.method == "GET" -> state.getValue("notes").jsonArray.map { it.jsonObject }.firstOrNull {
                it.getValue("contractId").jsonPrimitive.content == note.groupValues[1] && it.getValue("assetId").jsonPrimitive.content == note.groupValues[2]
            }?.let { json(it.toString()) } ?: error(404, "Нет ноты ${note.groupValues[2]}")
            fee != null && request.method == "GET" -> fee(fee.groupValues[1].toLong(), fee.groupValues[2], url.queryParameter("spectreId")?.toLongOrNull())
            route == "/operation-service/operations" && url.queryParameter("operationTypes") == "AM_FEE" && request.method == "GET" ->
                charges(url.queryParameter("contractIds")?.toLongOrNull(), url.queryParameter("from")!!, url.queryParameter("to")!!)
            route == "/contract-service/v2/active-iis" && request.method == "GET" -> json(activeIis().toString())
            // the older form: the client's old-type IIS, if any
            route == "/contract-service/active-iis" && request.method == "GET" -> json((activeIis().getValue("contracts").jsonArray
                .firstOrNull { it.jsonObject["type"]?.jsonPrimitive?.content == "old" } ?: JsonObject(emptyMap())).toString())
            route == "/fund-service/fund-sell-discounts" && request.method == "GET" ->
                discounts(url.queryParameter("accountNumber"), url.queryParameter("fundId")?.toLongOrNull(), url.queryParameter("amount")?.toDoubleOrNull())
            route == "/dashboard-service/notification-output" -> {
                val id = (url.queryParameter("contractId") ?: url.queryParameter("fundId"))?.toLongOrNull() ?: return error(400, "Не указан продукт")
                if (request.method == "POST") {
                    consultations += id
                    json("""{"status": true}""")
                } else json(JsonObject(mapOf("enabled" to JsonPrimitive(true), "title" to JsonPrimitive("Не спешите продавать"),
                    "withoutManager" to JsonPrimitive(true), "needSend" to JsonPrimitive(id !in consultations))).toString())
            }
            route == "/dashboard-service/sell-reasons" && request.method == "GET" -> json(state.getValue("sellReasons").toString())
            route == "/sale_reasons.json" && request.method == "GET" -> json(state.getValue("duSaleReasons").toString())
            quoted != null && request.method == "GET" -> {
                val asset = state.getValue("assets").jsonObject[quoted.groupValues[1]]?.jsonObject ?: return error(404, "Нет актива ${quoted.groupValues[1]}")
                if (quoted.groupValues[2].isEmpty()) json(assetInfo(asset).toString())
                else json(quotations(asset, LocalDate.parse(url.queryParameter("from")), LocalDate.parse(url.queryParameter("to")),
                    url.queryParameter("ytm") == "true").toString())
            }
            route == "/dashboard-service/managers/sale-messages" && request.method == "POST" -> {
                val id = products.funds.firstOrNull { it.id == url.queryParameter("fundId")?.toLongOrNull() }?.id
                    ?: products.contracts.firstOrNull { it.id == url.queryParameter("contractId")?.toLongOrNull() }?.id
                    ?: return error(404, "Нет продукта")
                saleMessages += id to (url.queryParameter("amount")?.toDoubleOrNull() ?: 0.0)
                MockResponse().setResponseCode(200)
            }
            route == "/mf/requests" && request.method == "POST" && url.queryParameterNames.contains("exchange") ->
                exchange(request, Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            else -> null
        }
    }

    private fun targets(fund: ProductsPart.Fund): List<ProductsPart.Fund> {
        val ids = about.getValue(fund.id).getValue("exchangeTo").jsonArray.map { it.jsonPrimitive.long }
        return products.funds.filter { it.id in ids }
    }

    private fun exchange(request: RecordedRequest, body: JsonObject): MockResponse {
        security.refusal(request, "fund", body["signature"]?.jsonPrimitive?.content)?.let { return it }
        val source = products.funds.firstOrNull {
            it.id == body["sourceFundId"]?.jsonPrimitive?.longOrNull && it.account == body["sourceAccountNumber"]?.jsonPrimitive?.content
        } ?: return error(404, "Нет лицевого счёта")
        val target = targets(source).firstOrNull { it.id == body["targetFundId"]?.jsonPrimitive?.longOrNull }
            ?: return error(400, "Обмен в этот фонд недоступен")
        val shares = body["shareAmount"]?.jsonPrimitive?.doubleOrNull ?: 0.0
        if (shares <= 0 || shares > source.shares) return error(400, "Количество паёв больше, чем на счёте")
        source.shares -= shares
        target.shares += shares * source.shareValue / target.shareValue
        return json("""{"requestId": ${source.requestId}, "requestNumber": "${source.requestId}", "requestDate": "$shareDate", "fundId": ${source.id}}""")
    }

    private fun info(fund: ProductsPart.Fund): JsonObject {
        // the client's money in the fund and the fund's unit value are charted from the first purchase to the last unit price
        val since = JsonPrimitive(about.getValue(fund.id).getValue("purchases").jsonArray.minOf { it.jsonObject.getValue("date").jsonPrimitive.content })
        return JsonObject(mapOf(
            "fund" to JsonObject(fundJson(fund) + mapOf("minCalcDate" to since, "maxCalcDate" to JsonPrimitive(shareDate))),
            "startInvestingDate" to since,
            "chartsAvailable" to JsonArray(listOf(JsonPrimitive("NAV"), JsonPrimitive("FUND"))),
            "fundMoneyStatus" to JsonPrimitive(if (fund.shares > 0) "OPENED" else "OPENED_ZERO"),
            "accounts" to JsonArray(listOf(account(fund))),
            "indicators" to indicators(fund),
        ))
    }

    private val strategies = state.getValue("strategies").jsonArray.map { it.jsonObject }
    /** contractId to its current strategy: the seeded one until a strategy change */
    val strategyOf = products.contracts.associateTo(mutableMapOf()) { it.id to it.strategyId }
    private val changedOn = mutableMapOf<Long, LocalDate>()

    private fun variants(contractId: Long): JsonObject {
        val contract = products.contracts.firstOrNull { it.id == contractId }
        val today = LocalDate.parse(shareDate)
        val (code, message) = when {
            contract == null -> "unavailable" to "Нет договора $contractId"
            contract.blocked != null -> "unavailable" to contract.blocked
            changedOn[contractId]?.isAfter(today.minusYears(1)) == true -> "yearNotExpired" to "Стратегию можно менять раз в год"
            else -> "available" to null
        }
        val offered = if (code == "available") strategies.filter { it.getValue("strategyId").jsonPrimitive.long != strategyOf[contractId] } else emptyList()
        return JsonObject(mapOf("code" to JsonPrimitive(code), "message" to JsonPrimitive(message), "strategyAdvertisements" to JsonArray(offered)))
    }

    private fun changeStrategy(contractId: Long, body: JsonObject): MockResponse {
        val target = body["strategyId"]?.jsonPrimitive?.longOrNull
        val variants = variants(contractId)
        if (variants.getValue("code").jsonPrimitive.content != "available") return error(400, variants.getValue("message").jsonPrimitive.content)
        if (variants.getValue("strategyAdvertisements").jsonArray.none { it.jsonObject.getValue("strategyId").jsonPrimitive.long == target })
            return error(400, "Стратегия недоступна для перехода")
        strategyOf[contractId] = target!!
        changedOn[contractId] = LocalDate.parse(shareDate)
        return MockResponse().setResponseCode(200)
    }

    private fun duPosition(contractId: Long, assetId: Long): MockResponse {
        val p = state.getValue("duPositions").jsonArray.map { it.jsonObject }.firstOrNull {
            it.getValue("contractId").jsonPrimitive.long == contractId && it.getValue("assetId").jsonPrimitive.long == assetId
        } ?: return error(404, "Нет позиции $assetId")
        fun num(key: String) = p.getValue(key).jsonPrimitive.doubleOrNull!!
        val count = num("count")
        fun byCurrency(currency: String, rate: Double) = JsonObject(mapOf(
            "currency" to JsonPrimitive(currency), "purchasePrice" to JsonPrimitive(num("purchasePrice") / rate),
            "purchaseAmount" to JsonPrimitive(count * num("purchasePrice") / rate), "currentPrice" to JsonPrimitive(num("price") / rate),
            "currentAmount" to JsonPrimitive(count * num("price") / rate), "gain" to JsonPrimitive(count * (num("price") - num("purchasePrice")) / rate),
            "yield" to JsonPrimitive(Math.round((num("price") / num("purchasePrice") - 1) * 10000) / 100.0),
        ))
        return json(JsonObject(mapOf(
            "assetId" to JsonPrimitive(assetId), "assetClass" to p.getValue("assetClass"), "assetName" to p.getValue("assetName"),
            "assetIsin" to p.getValue("assetIsin"), "count" to JsonPrimitive(count), "purchaseDate" to p.getValue("purchaseDate"),
            "purchasePrice" to money(num("purchasePrice")), "purchaseAmount" to money(count * num("purchasePrice")),
            "currentAmount" to money(count * num("price")), "gain" to money(count * (num("price") - num("purchasePrice"))),
            "yield" to JsonPrimitive(Math.round((num("price") / num("purchasePrice") - 1) * 10000) / 100.0),
            "byCurrency" to JsonArray(listOf(byCurrency("RUB", 1.0), byCurrency("USD", num("usdRate")))),
        )).toString())
    }

    private fun activeIis(): JsonObject {
        val iis = state.getValue("iis").jsonObject
        val kinds = iis.getValue("contracts").jsonArray.associate { it.jsonObject.getValue("contractId").jsonPrimitive.long to it.jsonObject.getValue("type") }
        return JsonObject(mapOf("iisPurchaseAvailable" to iis.getValue("purchaseAvailable"), "showOtherIis" to iis.getValue("showOtherIis"),
            "contracts" to JsonArray(products.contracts.filter { it.id in kinds }.map {
                JsonObject(mapOf("contractId" to JsonPrimitive(it.id), "strategyId" to JsonPrimitive(strategyOf.getValue(it.id)), "type" to kinds.getValue(it.id)))
            })))
    }

    /** A DU contract's assets by their class, each at the current price against what it cost. */
    private fun held(contractId: Long): JsonObject {
        val groups = state.getValue("duPositions").jsonArray.map { it.jsonObject }.filter { it.getValue("contractId").jsonPrimitive.long == contractId }
            .groupBy { it.getValue("assetClass").jsonPrimitive.content }.map { (assetClass, held) ->
                val positions = held.map { p ->
                    fun num(key: String) = p.getValue(key).jsonPrimitive.doubleOrNull!!
                    JsonObject(mapOf("assetId" to p.getValue("assetId"), "assetClass" to p.getValue("assetClass"), "assetName" to p.getValue("assetName"),
                        "assetIsin" to p.getValue("assetIsin"), "count" to p.getValue("count"),
                        "purchaseAmount" to money(num("count") * num("purchasePrice")), "currentAmount" to money(num("count") * num("price")),
                        "gain" to money(num("count") * (num("price") - num("purchasePrice"))),
                        "yield" to JsonPrimitive(Math.round((num("price") / num("purchasePrice") - 1) * 10000) / 100.0)))
                }
                JsonObject(mapOf("assetClass" to JsonPrimitive(assetClass), "positions" to JsonArray(positions),
                    "total" to money(positions.sumOf { it.getValue("currentAmount").jsonObject.getValue("amount").jsonPrimitive.doubleOrNull!! })))
            }
        return JsonObject(mapOf("assetClassGroups" to JsonArray(groups), "blocked" to JsonArray(emptyList())))
    }

    private fun discounts(accountNumber: String?, fundId: Long?, amount: Double?): MockResponse {
        val fund = products.funds.firstOrNull { (it.account == accountNumber || it.id == fundId) && it.id in about } ?: return error(404, "Нет лицевого счёта")
        val units = amount ?: fund.shares
        if (units <= 0 || units > fund.shares + 1e-9) return error(400, "Количество паёв больше, чем на счёте")
        var left = units
        var agent = 0.0
        var cost = 0.0
        val yearAgo = LocalDate.parse(shareDate).minusYears(1)
        about.getValue(fund.id).getValue("purchases").jsonArray.map { it.jsonObject }.sortedBy { it.getValue("date").jsonPrimitive.content }.forEach { p ->
            val count = p.getValue("count").jsonPrimitive.doubleOrNull!!
            val taken = minOf(left, count)
            if (taken <= 0) return@forEach
            left -= taken
            cost += taken * p.getValue("amount").jsonPrimitive.doubleOrNull!! / count
            if (LocalDate.parse(p.getValue("date").jsonPrimitive.content).isAfter(yearAgo)) agent += taken * fund.shareValue * 0.01
        }
        fun round(v: Double) = Math.round(v * 100) / 100.0
        return json(JsonObject(mapOf(
            "amount" to JsonPrimitive(units), "netAssetValue" to JsonPrimitive(round(units * fund.shareValue)),
            "agentDeduction" to JsonPrimitive(round(agent)), "ndfl" to JsonPrimitive(round((units * fund.shareValue - cost).coerceAtLeast(0.0) * 0.13)),
        )).toString())
    }

    private fun fee(contractId: Long, kind: String, spectreId: Long?): MockResponse {
        val charge = state.getValue("fees").jsonArray.map { it.jsonObject }.firstOrNull {
            it.getValue("contractId").jsonPrimitive.long == contractId && it.getValue("spectreId").jsonPrimitive.long == spectreId &&
                it.getValue("type").jsonPrimitive.content == if (kind == "manager") "MFEE" else "SFEE"
        } ?: return error(404, "Нет списания $spectreId")
        fun num(key: String) = charge.getValue(key).jsonPrimitive.doubleOrNull!!
        fun round(v: Double) = Math.round(v * 100) / 100.0
        if (kind == "manager") {
            val assets = charge.getValue("assets").jsonArray.map { it.jsonObject }
            val average = assets.sumOf { it.getValue("amount").jsonPrimitive.doubleOrNull!! } / assets.size
            val rate = num("tariffYear") * num("countDay") / 365
            return json(JsonObject(mapOf(
                "value" to money(round(maxOf(average * rate / 100, num("minValue")))), "averageAsset" to money(average),
                "percent" to JsonPrimitive(round(rate)), "minValue" to money(num("minValue")),
                "assets" to JsonArray(assets.map { JsonObject(mapOf("date" to it.getValue("date"), "amount" to money(it.getValue("amount").jsonPrimitive.doubleOrNull!!))) }),
                "tariffs" to JsonObject(mapOf("countDay" to charge.getValue("countDay"), "tariffYear" to charge.getValue("tariffYear"))),
            )).toString())
        }
        val gain = (num("gainEnd") - num("gainMax")).coerceAtLeast(0.0)
        return json(JsonObject(mapOf(
            "value" to money(round(gain * num("tariff") / 100)), "tariff" to charge.getValue("tariff"),
            "gain" to JsonObject(mapOf("gain" to money(gain), "gainEnd" to money(num("gainEnd")), "gainMax" to money(num("gainMax")),
                "input" to money(num("input")), "withdrawal" to money(num("withdrawal")), "mfee" to money(num("mfee")),
                "dateEnd" to charge.getValue("dateEnd"), "dateMax" to charge.getValue("dateMax"))),
        )).toString())
    }

    private fun charges(contractId: Long?, from: String, to: String): MockResponse {
        val dated = state.getValue("fees").jsonArray.map { it.jsonObject }.filter { it.getValue("contractId").jsonPrimitive.long == contractId }.map {
            val manager = it.getValue("type").jsonPrimitive.content == "MFEE"
            val date = if (manager) it.getValue("assets").jsonArray.last().jsonObject.getValue("date").jsonPrimitive.content
            else it.getValue("dateEnd").jsonPrimitive.content
            val value = Json.parseToJsonElement(fee(contractId!!, if (manager) "manager" else "success", it.getValue("spectreId").jsonPrimitive.long)
                .getBody()!!.readUtf8()).jsonObject.getValue("value")
            date to JsonObject(mapOf("date" to JsonPrimitive(date), "contractId" to JsonPrimitive(contractId),
                "typeName" to JsonPrimitive(if (manager) "Вознаграждение за управление" else "Вознаграждение за успех"),
                "type" to JsonPrimitive(it.getValue("type").jsonPrimitive.content.lowercase()), "value" to value,
                "hasDetailInfo" to JsonPrimitive(true), "spectreId" to it.getValue("spectreId")))
        }.filter { it.first in from..to }.sortedByDescending { it.first }
        val months = dated.groupBy { it.first.take(7) }.map { (month, ops) ->
            JsonObject(mapOf("month" to JsonPrimitive("$month-01"),
                "monthSum" to money(ops.sumOf { it.second.getValue("value").jsonObject.getValue("amount").jsonPrimitive.doubleOrNull!! }),
                "operations" to JsonArray(ops.map { it.second })))
        }
        return json(JsonObject(mapOf("operations" to JsonArray(months))).toString())
    }

    private fun positions(fund: ProductsPart.Fund): JsonObject {
        val value = fund.shares * fund.shareValue
        val invested = about.getValue(fund.id).getValue("invested").jsonPrimitive.doubleOrNull!!
        val parts = about.getValue(fund.id).getValue("purchases").jsonArray.map { it.jsonObject }.map { p ->
            val count = p.getValue("count").jsonPrimitive.doubleOrNull!!
            val paid = p.getValue("amount").jsonPrimitive.doubleOrNull!!
            JsonObject(mapOf("date" to p.getValue("date"), "count" to JsonPrimitive(count), "purchaseAmount" to JsonPrimitive(paid),
                "currentAmount" to JsonPrimitive(count * fund.shareValue), "gain" to JsonPrimitive(count * fund.shareValue - paid),
                "yield" to JsonPrimitive(Math.round((count * fund.shareValue - paid) / paid * 10000) / 100.0)))
        }
        val account = JsonObject(mapOf(
            "accountId" to JsonPrimitive(fund.account), "accountNumber" to JsonPrimitive(fund.account), "fundId" to JsonPrimitive(fund.id),
            "balance" to JsonPrimitive(fund.shares), "input" to money(invested),
            "indicators" to JsonArray(listOf(JsonObject(mapOf("currency" to JsonPrimitive("RUB"), "purchaseAmount" to JsonPrimitive(invested),
                "netAssetValue" to JsonPrimitive(value), "currentAmount" to JsonPrimitive(value), "gain" to JsonPrimitive(value - invested),
                "yield" to JsonPrimitive(Math.round((value - invested) / invested * 10000) / 100.0))))),
            "positionByCurrency" to JsonArray(listOf(JsonObject(mapOf("currency" to JsonPrimitive("RUB"), "positionParts" to JsonArray(parts))))),
        ))
        return JsonObject(mapOf("accounts" to JsonArray(listOf(account))))
    }

    private fun option(fund: ProductsPart.Fund) = JsonObject(mapOf(
        "fund" to fundJson(fund), "indicators" to indicators(fund), "accounts" to JsonArray(listOf(account(fund))),
    ))

    private fun fundJson(fund: ProductsPart.Fund): JsonObject {
        val about = about.getValue(fund.id)
        val name = about.getValue("name")
        return JsonObject(mapOf(
            "fundId" to JsonPrimitive(fund.id), "name" to name, "mobileName" to name, "shortName" to name,
            "fundCurrency" to JsonPrimitive("RUB"), "fundType" to about.getValue("fundType"),
            "share" to JsonObject(mapOf("value" to JsonPrimitive(fund.shareValue), "date" to JsonPrimitive(shareDate))),
            "replenishMinAmounts" to JsonArray(listOf(money(about.getValue("replenishMinAmount").jsonPrimitive.doubleOrNull!!))),
            "acquiringEnabled" to JsonPrimitive(true),
        ))
    }

    private fun account(fund: ProductsPart.Fund) = JsonObject(mapOf(
        "accountId" to JsonPrimitive(fund.account), "accountNumber" to JsonPrimitive(fund.account), "fundId" to JsonPrimitive(fund.id),
        "balance" to JsonPrimitive(fund.shares), "availableBalanceForWithDrawl" to JsonPrimitive(fund.shares),
        "netAssetValue" to money(fund.shares * fund.shareValue),
    ))

    private fun indicators(fund: ProductsPart.Fund) = JsonObject(mapOf(
        "netAssetValue" to money(fund.shares * fund.shareValue), "gain" to money(fund.shares * fund.shareValue - about.getValue(fund.id).getValue("invested").jsonPrimitive.doubleOrNull!!), "yield" to JsonPrimitive(0.0),
    ))

    /** An asset's figures and the periods its price (and a bond's yield to maturity) can be charted over. */
    private fun assetInfo(asset: JsonObject): JsonObject {
        val from = asset.getValue("prices").jsonObject.keys.min()
        fun intervals() = JsonArray(listOf("MONTH" to "Месяц" to LocalDate.parse(shareDate).minusMonths(1).toString(),
            "YEAR" to "Год" to LocalDate.parse(shareDate).minusYears(1).toString(), "ALL" to "Всё время" to from).map { (name, start) ->
            JsonObject(mapOf("id" to JsonPrimitive(name.first), "name" to JsonPrimitive(name.second), "from" to JsonPrimitive(maxOf(start, from)),
                "to" to JsonPrimitive(shareDate)))
        })
        return JsonObject(mapOf("minDate" to JsonPrimitive(from), "maxDate" to JsonPrimitive(shareDate), "groups" to asset.getValue("groups"),
            "chartInterval" to intervals(), "ytmChartInterval" to if (asset.containsKey("ytm")) intervals() else JsonArray(emptyList())))
    }

    /** A point a day: the price drawn evenly between the seeded ones, or a bond's yield to maturity. */
    private fun quotations(asset: JsonObject, from: LocalDate, to: LocalDate, ytm: Boolean): JsonObject {
        val prices = asset.getValue("prices").jsonObject.map { LocalDate.parse(it.key) to it.value.jsonPrimitive.doubleOrNull!! }.sortedBy { it.first }
        val first = prices.first().second
        // an asset without a yield to maturity (a share) has no such history
        val days = generateSequence(maxOf(from, prices.first().first)) { it.plusDays(1) }.takeWhile { !it.isAfter(minOf(to, LocalDate.parse(shareDate))) }
            .filter { !ytm || asset.containsKey("ytm") }
        return JsonObject(mapOf("currency" to JsonPrimitive("RUB"), "values" to JsonArray(days.map { day ->
            if (ytm) return@map JsonObject(mapOf("date" to JsonPrimitive(day.toString()), "value" to asset.getValue("ytm")))
            val (a, b) = prices.zipWithNext().firstOrNull { !day.isAfter(it.second.first) } ?: (prices.last() to prices.last())
            val price = if (a == b) a.second else a.second + (b.second - a.second) * ChronoUnit.DAYS.between(a.first, day) / ChronoUnit.DAYS.between(a.first, b.first)
            val rounded = Math.round(price * 100) / 100.0
            JsonObject(mapOf("date" to JsonPrimitive("${day}T00:00:00"), "total" to JsonObject(mapOf("netAssetValue" to money(rounded),
                "gain" to money(Math.round((rounded - first) * 100) / 100.0), "yield" to JsonPrimitive(Math.round((rounded / first - 1) * 10000) / 100.0)))))
        }.toList())))
    }

    private fun money(amount: Double) = JsonObject(mapOf("amount" to JsonPrimitive(amount), "currency" to JsonPrimitive("RUB")))

    private fun error(code: Int, message: String) =
        json(code, JsonObject(mapOf("code" to JsonPrimitive("VALIDATION_ERROR"), "message" to JsonPrimitive(message))).toString())
}
