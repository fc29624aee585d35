/*
 * Stand-in for the backend's dashboard service: the main tab's portfolio (dashboard-service/v2/contents), its value
 * history (net-asset-value-history), its structure (contents/structure) and the screens' pop-up messages
 * (bottom-sheets), with the older contents form, one contract in full (contracts/{id}) with its indicators
 * (contracts/{id}/indicators), one fund's or contract's value
 * history ({funds|contracts}/{id}/net-asset-value-history), the client's settings (special/config, seeded), whether
 * positions trade online today (special/portfolio-params, seeded) with the CDN's banner for when they don't
 * (t2_banner_details.json), and the showcase's new products for the tab's badge (hotspots: those the showcase seed
 * marks newProduct). The portfolio recommends the showcase's products seeded in recommendedProducts that the client
 * doesn't hold, named and valued as the showcase has them. The holdings are the products part's: a fund is worth its
 * units at the unit value, a contract its balance, so a purchase or sale there shows here. Gain is value less the
 * money put in, yield the gain over it in percent, and the portfolio's totals are the sums over the open products.
 * On a day of the history each product opened by then is worth its money put in plus the share of its gain the days
 * since opening make up (all of it on the quotation date). Money put in or taken out through the products part
 * counts with the seeded. The structure splits each product's value by its assets' shares. Names, statuses, money
 * put in, opening dates, kinds, assets and a strategy's top-up minimum are seeded from stubs/server/data/dashboard.json; a
 * contract's least amounts (its top-up minimum where the seed has none) are its strategy's showcase entry's.
 * An IIS (a contract of the IIS kind) is listed apart, with its deduction's years and room.
 */
package stubs.server.dashboard

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.products.ProductsPart
import stubs.server.route
import stubs.server.seed
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class DashboardPart(
    private val products: ProductsPart,
    seedJson: String = seed("dashboard.json"),
    /** a strategy's showcase entry, for the least amounts its contract is bought and topped up with */
    private val strategyAd: (Long) -> JsonObject? = { null },
    /** an IIS's deduction (dashboard-service/deduction), whose years and room the main tab shows with it */
    private val iisDeduction: (Long) -> JsonObject? = { null },
) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val currency = state.getValue("currency").jsonPrimitive.content
    private val quotationDate = LocalDate.parse(state.getValue("quotationDate").jsonPrimitive.content)

    /** fundId -> the fund as seeded: its name, status, money put in, opening date and assets */
    val funds = state.getValue("funds").jsonArray.associateTo(linkedMapOf()) { f ->
        f.jsonObject.getValue("fundId").jsonPrimitive.content.toLong() to f.jsonObject.toMutableMap()
    }

    /** contractId -> the contract as seeded, likewise */
    val contracts = state.getValue("contracts").jsonArray.associateTo(linkedMapOf()) { c ->
        c.jsonObject.getValue("contractId").jsonPrimitive.content.toLong() to c.jsonObject.toMutableMap()
    }

    /** the showcase's products, as its seed lists them */
    private val ads = Json.parseToJsonElement(seed("showcase.json")).jsonObject.getValue("ads").jsonArray.map { it.jsonObject }

    /** the showcase's products marked new */
    private val newProducts = ads.filter { it["newProduct"]?.jsonPrimitive?.content == "true" }

    /** the pop-up messages, each for one screen code */
    private val bottomSheets = state.getValue("bottomSheets").jsonArray.map { it.jsonObject }

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        return when (request.method to request.route) {
            "GET" to "/dashboard-service/v2/contents" -> json(contents().toString())
            "GET" to "/dashboard-service/contents" ->
                json(contentsV1(url.queryParameter("from").orEmpty(), url.queryParameter("to").orEmpty()).toString())
            // the client's settings; reports run to the last quotation date, in the portfolio's currency
            "GET" to "/dashboard-service/special/config" -> json(JsonObject(state.getValue("config").jsonObject +
                mapOf("maxReportingDate" to state.getValue("quotationDate"), "reportCurrency" to JsonPrimitive(currency))).toString())
            "GET" to "/dashboard-service/net-asset-value-history" -> json(history(url, fundValues() + contractValues()).toString())
            "GET" to "/dashboard-service/hotspots" -> json(buildJsonObject {
                put("totalCount", newProducts.size); put("products", JsonArray(newProducts))
            }.toString())
            "GET" to "/special/portfolio-params" ->
                json(buildJsonObject { put("onlinePositionAvailable", state.getValue("onlinePositionAvailable")) }.toString())
            "GET" to "/t2_banner_details.json" -> json(state.getValue("t2Banner").toString())
            "GET" to "/dashboard-service/contents/structure" -> json(structure().toString())
            "GET" to "/dashboard-service/bottom-sheets" -> json(buildJsonArray {
                bottomSheets.filter { it.getValue("screenCode").jsonPrimitive.content == url.queryParameter("screenCode") }
                    // the critical ones (priority 1) first, then by their position
                    .sortedWith(compareBy({ -it.getValue("priority").jsonPrimitive.int }, { it.getValue("position").jsonPrimitive.int }))
                    .forEach { add(JsonObject(it - "screenCode")) }
            }.toString())
            else -> if (request.method != "GET") null else
                Regex("/dashboard-service/contracts/(\\d+)").matchEntire(request.route)?.let { contractInfo(it.groupValues[1].toLong()) }
                    ?: Regex("/dashboard-service/(funds|contracts)/(\\d+)/net-asset-value-history").matchEntire(request.route)?.let {
                        val id = it.groupValues[2].toLong()
                        val (key, values) = if (it.groupValues[1] == "funds") "fundId" to fundValues() else "contractId" to contractValues()
                        val product = values.filter { p -> p.first.getValue(key).jsonPrimitive.content.toLong() == id }
                        if (product.isEmpty()) json(404, """{"code":"NOT_FOUND","message":"Нет продукта $id"}""")
                        else json(history(url, product).toString())
                    }
                    // its indicators now, as the contents give them
                    ?: Regex("/dashboard-service/contracts/(\\d+)/indicators").matchEntire(request.route)?.let { m ->
                        contractValues().firstOrNull { it.first.getValue("contractId").jsonPrimitive.content == m.groupValues[1] }
                            ?.let { (c, value) -> json(buildJsonObject { put("indicators", indicators(value, c.num("invested"))) }.toString()) }
                    }
        }
    }

    /** Each seeded product with its value now (fund units at the unit value, a contract's balance) and the money put in since. */
    private fun fundValues() = funds.map { (id, f) ->
        f.paidIn { it.fundId == id } to products.funds.first { it.id == id }.let { it.shares * it.shareValue }
    }

    private fun contractValues() = contracts.map { (id, c) -> c.paidIn { it.contractId == id } to products.contracts.first { it.id == id }.balance }

    /** The product with its money put in: as seeded, plus purchases, less withdrawals and sales. */
    private fun Map<String, JsonElement>.paidIn(mine: (ProductsPart.Movement) -> Boolean) =
        this + ("invested" to JsonPrimitive(num("invested") +
            products.movements.filter(mine).sumOf { if (it.kind == "PURCHASE") it.amount else -it.amount }))

    private fun contents(): JsonObject {
        val fundValues = fundValues()
        val contractValues = contractValues()
        val all = fundValues.filter { it.first.open } + contractValues.filter { it.first.open }
        return buildJsonObject {
            put("funds", buildJsonObject {
                put("funds", buildJsonArray {
                    fundValues.forEach { (f, value) ->
                        add(buildJsonObject {
                            listOf("fundId", "name", "status", "type", "color").forEach { k -> f[k]?.let { put(k, it) } }
                            put("indicators", indicators(value, f.num("invested")))
                        })
                    }
                })
                put("indicators", buildJsonArray { add(total(fundValues.filter { it.first.open })) })
                put("quotationDate", state.getValue("quotationDate"))
            })
            put("contracts", buildJsonObject {
                put("contracts", buildJsonArray {
                    contractValues.filterNot { it.first.iis }.forEach { (c, value) ->
                        val id = c.getValue("contractId").jsonPrimitive.content.toLong()
                        add(buildJsonObject {
                            listOf("contractId", "contractNumber", "name", "status").forEach { k -> c[k]?.let { put(k, it) } }
                            put("strategyId", products.contracts.first { it.id == id }.strategyId)
                            put("indicators", indicators(value, c.num("invested")))
                        })
                    }
                })
                put("indicators", buildJsonArray { add(total(contractValues.filter { it.first.open && !it.first.iis })) })
                put("quotationDate", state.getValue("quotationDate"))
            })
            put("iiss", buildJsonObject {
                put("iiss", buildJsonArray {
                    contractValues.filter { it.first.iis }.forEach { (c, value) ->
                        val id = c.getValue("contractId").jsonPrimitive.content.toLong()
                        val deduction = iisDeduction(id) ?: return@forEach
                        add(buildJsonObject {
                            listOf("contractId", "contractNumber", "name", "status").forEach { k -> c[k]?.let { put(k, it) } }
                            put("strategyId", products.contracts.first { it.id == id }.strategyId)
                            put("indicators", buildJsonArray { add(indicators(value, c.num("invested"))) })
                            listOf("deductionYears", "taxDeductionValue", "valueToMaxTaxDeduction").forEach { k -> put(k, deduction.getValue(k)) }
                        })
                    }
                })
                put("indicators", buildJsonArray { add(total(contractValues.filter { it.first.open && it.first.iis })) })
                put("quotationDate", state.getValue("quotationDate"))
            })
            put("indicators", buildJsonArray { add(total(all)) })
            put("currencies", buildJsonArray { add(currency) })
            put("chartIntervals", state.getValue("chartIntervals"))
            put("countDocumentsForSign", state.getValue("countDocumentsForSign"))
            put("availabilityPayments", state.getValue("availabilityPayments"))
            put("recommendedProducts", recommended())
        }
    }

    /** The seeded recommendations of products the client doesn't hold, with the showcase's id, name and yield. */
    private fun recommended() = buildJsonArray {
        val held = funds.keys.map { "fundId" to it } + products.contracts.map { "strategyId" to it.strategyId.toLong() }
        state.getValue("recommendedProducts").jsonArray.map { it.jsonObject }.forEach { r ->
            val ad = ads.first { it.getValue("id").jsonPrimitive.content == r.getValue("adsId").jsonPrimitive.content }
            val id = listOf("fundId", "strategyId").first { ad.containsKey(it) }
            if (id to ad.getValue(id).jsonPrimitive.content.toLong() in held) return@forEach
            add(buildJsonObject {
                put(id, ad.getValue(id)); put("mobileName", ad.getValue("mobileName")); put("yield", ad.getValue("yield"))
                listOf("type", "productImage", "color").forEach { k -> put(k, r.getValue(k)) }
            })
        }
    }

    /** The older form of the portfolio, for one period: the same products and totals, each product described in full. */
    private fun contentsV1(from: String, to: String): JsonObject {
        val fundValues = fundValues()
        val contractValues = contractValues()
        fun group(key: String, items: List<JsonObject>, open: List<Pair<Map<String, JsonElement>, Double>>) = buildJsonObject {
            put("from", from); put("to", to)
            put(key, JsonArray(items))
            put("totals", buildJsonObject { put("indicators", total(open)) })
        }
        return buildJsonObject {
            put("funds", group("funds", fundValues.map { (f, value) ->
                buildJsonObject {
                    put("fund", buildJsonObject {
                        put("fundId", f.getValue("fundId")); put("name", f.getValue("name")); put("fundCurrency", currency)
                        val fund = products.funds.first { it.id == f.getValue("fundId").jsonPrimitive.content.toLong() }
                        put("share", buildJsonObject { put("value", fund.shareValue); put("date", state.getValue("quotationDate")) })
                        put("replenishMinAmounts", buildJsonArray { add(money(f.num("replenishMinAmount"))) })
                    })
                    put("startInvestingDate", f.getValue("openedAt")); put("fundMoneyStatus", if (f.open) "OPENED" else "CLOSED")
                    put("indicators", indicators(value, f.num("invested")))
                }
            }, fundValues.filter { it.first.open }))
            put("contracts", group("contracts", contractValues.map { (c, value) -> contractV1(c, value) }, contractValues.filter { it.first.open }))
            put("total", buildJsonObject { put("indicators", total((fundValues + contractValues).filter { it.first.open })) })
            put("currencies", buildJsonArray { add(currency) })
            put("chartIntervals", state.getValue("chartIntervals"))
            put("availabilityPayments", state.getValue("availabilityPayments"))
        }
    }

    private fun contractV1(c: Map<String, JsonElement>, value: Double): JsonObject {
        val contract = products.contracts.first { it.id == c.getValue("contractId").jsonPrimitive.content.toLong() }
        return buildJsonObject {
            listOf("contractId", "contractNumber").forEach { k -> put(k, c.getValue(k)) }
            put("contractDate", c.getValue("openedAt")); put("startInvestingDate", c.getValue("openedAt"))
            put("contractCurrency", contract.currency); put("contractState", c.getValue("status"))
            put("contractMoneyStatus", if (c.open) "OPENED" else "CLOSED")
            put("strategy", buildJsonObject {
                put("strategyId", contract.strategyId); put("name", c.getValue("name")); put("strategyCurrency", contract.currency)
                c["strategyKind"]?.let { put("strategyKind", it) }
                // the strategy's yield is charted from the contract's opening to the last quotation
                put("minCalcDate", c.getValue("openedAt")); put("maxCalcDate", state.getValue("quotationDate"))
                val ad = strategyAd(contract.strategyId)
                ad?.let { put("minAmounts", it.getValue("minAmounts")) }
                (c["replenishMinAmounts"] ?: ad?.let { it["replenishMinAmounts"] ?: it.getValue("minAmounts") })?.let { put("replenishMinAmounts", it) }
            })
            put("indicators", indicators(value, c.num("invested")))
        }
    }

    /**
     * One contract in full (dashboard-service/contracts/{id}): as in the older contents, with how long it is held, its
     * money status, its charts (the client's money in it and its strategy's yield), and what may be done with it. A contract
     * the products part blocks for withdrawal (a pledge) has no frozen assets: its withdrawal options refuse with the reason.
     */
    private fun contractInfo(id: Long): MockResponse {
        val c = contractValues().firstOrNull { it.first.getValue("contractId").jsonPrimitive.content.toLong() == id }
            ?: return json(404, """{"code":"NOT_FOUND","message":"Нет договора $id"}""")
        val base = contractV1(c.first, c.second)
        return json(JsonObject(base + mapOf(
            "ownershipDuration" to JsonPrimitive(ChronoUnit.DAYS.between(c.first.openedAt, quotationDate)),
            "allowedRequestTypes" to buildJsonArray { listOf("PURCHASE", "EXCHANGE", "FULLWITHDRAW", "PARTIALWITHDRAW").forEach { add(it) } },
            "isBlocked" to JsonArray(emptyList()),
            "chartsAvailable" to buildJsonArray { add("NAV"); add("STRATEGY") },
            "chartIntervals" to state.getValue("chartIntervals"),
        )).toString())
    }

    /** A point a day over the asked [from, to] (to at most the quotation date) for these products, each valued as the header says. */
    private fun history(url: HttpUrl, products: List<Pair<Map<String, JsonElement>, Double>>) = buildJsonArray {
        val from = LocalDate.parse(url.queryParameter("from"))
        val to = LocalDate.parse(url.queryParameter("to"))
        val open = products.filter { it.first.open }
        var day = from
        while (!day.isAfter(minOf(to, quotationDate))) {
            val held = open.filter { !it.first.openedAt.isAfter(day) }
            val value = held.sumOf { (p, now) ->
                val part = ChronoUnit.DAYS.between(p.openedAt, day).toDouble() /
                    ChronoUnit.DAYS.between(p.openedAt, quotationDate).coerceAtLeast(1)
                p.num("invested") + (now - p.num("invested")) * part
            }
            add(buildJsonObject {
                put("date", day.toString())
                put("indicators", indicators(value, held.sumOf { it.first.num("invested") }))
                put("operations", buildJsonObject {
                    put("input", money(held.filter { !it.first.openedAt.isBefore(from) }.sumOf { it.first.num("invested") }))
                    put("output", money(0.0))
                })
            })
            day = day.plusDays(1)
        }
    }

    /** The open products' values split by asset type (each product's assets' shares) and by currency. */
    private fun structure(): JsonObject {
        val open = (fundValues() + contractValues()).filter { it.first.open }
        val total = open.sumOf { it.second }
        val byAsset = linkedMapOf<String, Double>()
        open.forEach { (p, value) ->
            p.getValue("assets").jsonArray.forEach { a ->
                val name = a.jsonObject.getValue("name").jsonPrimitive.content
                byAsset[name] = (byAsset[name] ?: 0.0) + value * a.jsonObject.num("share")
            }
        }
        fun item(name: String, value: Double) = buildJsonObject {
            put("id", name); put("name", name); put("value", money(value))
            put("percentage", if (total == 0.0) 0.0 else round2(value / total * 100))
        }
        return buildJsonObject {
            put("structureItems", buildJsonObject {
                put("ASSETTYPE", buildJsonArray { byAsset.forEach { (name, value) -> add(item(name, value)) } })
                put("CURRENCY", buildJsonArray { add(item(currency, total)) })
            })
        }
    }

    private fun total(products: List<Pair<Map<String, JsonElement>, Double>>) =
        indicators(products.sumOf { it.second }, products.sumOf { it.first.num("invested") })

    private fun indicators(value: Double, invested: Double): JsonObject = buildJsonObject {
        put("netAssetValue", money(value))
        put("gain", money(value - invested))
        put("yield", if (invested == 0.0) 0.0 else round2((value - invested) / invested * 100))
    }

    private fun money(amount: Double) = buildJsonObject { put("amount", round2(amount)); put("currency", currency) }

    private fun round2(v: Double) = Math.round(v * 100) / 100.0

    private fun Map<String, JsonElement>.num(key: String) = getValue(key).jsonPrimitive.double

    private val Map<String, JsonElement>.open get() = this["status"]?.jsonPrimitive?.content == "OPEN"

    private val Map<String, JsonElement>.iis get() = this["strategyKind"]?.jsonPrimitive?.content == "IIS"

    private val Map<String, JsonElement>.openedAt get() = LocalDate.parse(getValue("openedAt").jsonPrimitive.content)
}
