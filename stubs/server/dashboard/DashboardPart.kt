/*
 * Stand-in for the backend's dashboard service: the main tab's portfolio (dashboard-service/v2/contents).
 * Each fund's value is its units at the unit price, each contract's the sum of its positions; gain is value
 * less the money put in, yield the gain over it in percent, and the portfolio's totals are the sums over the
 * open products. Seeded from stubs/server/data/dashboard.json; the holdings (funds, contracts) are kept in
 * memory, where other parts or tests change them.
 */
package stubs.server.dashboard

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class DashboardPart(seedJson: String = seed("dashboard.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val currency = state.getValue("currency").jsonPrimitive.content

    /** fundId -> the fund as seeded, with its units, unit price and money put in */
    val funds = state.getValue("funds").jsonArray.associateTo(linkedMapOf()) { f ->
        f.jsonObject.getValue("fundId").jsonPrimitive.content.toLong() to f.jsonObject.toMutableMap()
    }

    /** contractId -> the contract as seeded, with its positions and money put in */
    val contracts = state.getValue("contracts").jsonArray.associateTo(linkedMapOf()) { c ->
        c.jsonObject.getValue("contractId").jsonPrimitive.content.toLong() to c.jsonObject.toMutableMap()
    }

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? = when (request.method to request.route) {
        "GET" to "/dashboard-service/v2/contents" -> json(contents().toString())
        // the client's settings; reports run to the last quotation date, in the portfolio's currency
        "GET" to "/dashboard-service/special/config" -> json(JsonObject(state.getValue("config").jsonObject +
            mapOf("maxReportingDate" to state.getValue("quotationDate"), "reportCurrency" to JsonPrimitive(currency))).toString())
        else -> null
    }

    private fun contents(): JsonObject {
        val fundValues = funds.values.map { f -> f to f.num("units") * f.num("unitPrice") }
        val contractValues = contracts.values.map { c ->
            c to c.getValue("positions").jsonArray.sumOf { p -> p.jsonObject.num("quantity") * p.jsonObject.num("price") }
        }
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
                    contractValues.forEach { (c, value) ->
                        add(buildJsonObject {
                            listOf("contractId", "strategyId", "contractNumber", "name", "status").forEach { k -> c[k]?.let { put(k, it) } }
                            put("indicators", indicators(value, c.num("invested")))
                        })
                    }
                })
                put("indicators", buildJsonArray { add(total(contractValues.filter { it.first.open })) })
                put("quotationDate", state.getValue("quotationDate"))
            })
            put("indicators", buildJsonArray { add(total(all)) })
            put("currencies", buildJsonArray { add(currency) })
            put("chartIntervals", state.getValue("chartIntervals"))
            put("countDocumentsForSign", state.getValue("countDocumentsForSign"))
            put("availabilityPayments", state.getValue("availabilityPayments"))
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
}
