/*
 * Stand-in for the backend's accrual-operations calendar: it builds the dividend and coupon
 * calendar from the client's positions (stubs/server/data/calendar.json), each position holding the
 * payments of its securities. A request names the contracts and funds it wants (none = all); the
 * answer sums their payments per month and per kind.
 */
package stubs.server.calendar

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class CalendarPart(private val auth: AuthPart? = null, seedJson: String = seed("calendar.json")) : Part {

    class Payment(
        val date: String, val type: String, val assetType: String,
        val issuer: String, val isin: String, val amount: Double, val currency: String,
    ) {
        val year: Int get() = date.substring(0, 4).toInt()
        /** zero-based, as the app counts months */
        val month: Int get() = date.substring(5, 7).toInt() - 1
    }

    class Position(
        val fundId: Long?, val contractId: Long?, val name: String, val contractNumber: String?,
        val status: String, val payments: List<Payment>,
    )

    /** The client's positions; a test may add or change them. */
    val positions: MutableList<Position> = Json.parseToJsonElement(seedJson).jsonObject
        .getValue("positions").jsonArray.mapTo(mutableListOf()) { it.jsonObject.toPosition() }

    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (request.method != "GET" || !route.startsWith(PREFIX)) return null
        if (auth != null) auth.session(request) ?: return auth.unauthorized()
        val url = request.requestUrl!!
        val selected = selectedPositions(
            url.queryParameterValues("contractIds").mapNotNull { it?.toLongOrNull() },
            url.queryParameterValues("fundIds").mapNotNull { it?.toLongOrNull() },
        )
        val parts = route.removePrefix(PREFIX).trim('/').split('/')
        return when {
            parts == listOf("metainfo") -> json(metainfo().toString())
            parts.size == 2 && parts[0] == "years" ->
                parts[1].toIntOrNull()?.let { json(year(it, selected).toString()) }
            parts.size == 4 && parts[0] == "years" && parts[2] == "months" -> {
                val year = parts[1].toIntOrNull()
                val month = MONTHS.indexOf(parts[3])
                if (year == null || month < 0) null else json(month(year, month, selected).toString())
            }
            else -> null
        } ?: json(400, """{"code":"BAD_REQUEST","message":"Unknown calendar request: ${request.path}"}""")
    }

    private fun selectedPositions(contractIds: List<Long>, fundIds: List<Long>): List<Position> =
        if (contractIds.isEmpty() && fundIds.isEmpty()) positions
        else positions.filter { it.contractId in contractIds || it.fundId in fundIds }

    private fun metainfo(): JsonObject = buildJsonObject {
        put("availableYears", JsonArray(positions.flatMap { p -> p.payments.map { it.year } }
            .distinct().sorted().map { JsonPrimitive(it) }))
        put("products", buildJsonArray {
            positions.forEach { p ->
                add(buildJsonObject {
                    put("mobileName", p.name)
                    p.fundId?.let { put("fundId", it) }
                    p.contractId?.let { put("contractId", it) }
                    p.contractNumber?.let { put("contractNumber", it) }
                    put("moneyStatus", p.status)
                })
            }
        })
    }

    private fun year(year: Int, selected: List<Position>): JsonObject {
        val payments = selected.flatMap { it.payments }.filter { it.year == year }
        return buildJsonObject {
            put("months", buildJsonArray {
                payments.groupBy { it.month }.toSortedMap().forEach { (month, inMonth) ->
                    add(JsonObject(sums(inMonth) + mapOf(
                        "month" to JsonPrimitive(MONTHS[month]),
                        "operationsCount" to JsonPrimitive(inMonth.size),
                    )))
                }
            })
            put("totals", JsonObject(sums(payments) + mapOf(
                "totalPaid" to money(payments.filter { it.type == "PAID" }),
                "total" to money(payments),
            )))
        }
    }

    private fun month(year: Int, month: Int, selected: List<Position>): JsonObject {
        val payments = selected.flatMap { p -> p.payments.filter { it.year == year && it.month == month }.map { p to it } }
        return buildJsonObject {
            put("items", buildJsonArray {
                payments.groupBy { it.second.date }.toSortedMap().forEach { (date, onDate) ->
                    add(buildJsonObject {
                        put("date", date)
                        put("operations", buildJsonArray {
                            onDate.forEach { (p, pay) ->
                                add(buildJsonObject {
                                    p.fundId?.let { put("fundId", it) }
                                    p.contractId?.let { put("contractId", it) }
                                    put("isin", pay.isin)
                                    put("issuerName", pay.issuer)
                                    if (p.fundId != null) put("fundName", p.name) else put("strategyName", p.name)
                                    put("type", pay.assetType)
                                    put("calendarType", pay.type)
                                    put("amount", money(listOf(pay)).first())
                                })
                            }
                        })
                    })
                }
            })
            val all = payments.map { it.second }
            put("totals", JsonObject(sums(all) + mapOf(
                "totalPaid" to money(all.filter { it.type == "PAID" }),
                "total" to money(all),
            )))
        }
    }

    /** Planned payments that are blocked count in totalPlanned and blockedPlanned, the rest in planned too. */
    private fun sums(payments: List<Payment>): Map<String, JsonElement> = mapOf(
        "paid" to money(payments.filter { it.type == "PAID" }),
        "accrue" to money(payments.filter { it.type == "ACCRUE" }),
        "totalPlanned" to money(payments.filter { it.type == "PLANNED" || it.type == "PLANNED_BLOCKED" }),
        "blockedPlanned" to money(payments.filter { it.type == "PLANNED_BLOCKED" }),
        "planned" to money(payments.filter { it.type == "PLANNED" }),
    )

    /** One Money per currency, in the order the currencies first appear. */
    private fun money(payments: List<Payment>): JsonArray = buildJsonArray {
        payments.groupBy { it.currency }.forEach { (currency, list) ->
            add(buildJsonObject {
                put("amount", list.sumOf { it.amount })
                put("currency", currency)
            })
        }
    }

    private fun JsonObject.toPosition() = Position(
        fundId = this["fundId"]?.jsonPrimitive?.long,
        contractId = this["contractId"]?.jsonPrimitive?.long,
        name = getValue("name").jsonPrimitive.content,
        contractNumber = this["contractNumber"]?.jsonPrimitive?.content,
        status = getValue("status").jsonPrimitive.content,
        payments = getValue("payments").jsonArray.map { e ->
            val o = e.jsonObject
            Payment(
                date = o.getValue("date").jsonPrimitive.content,
                type = o.getValue("type").jsonPrimitive.content,
                assetType = o.getValue("assetType").jsonPrimitive.content,
                issuer = o.getValue("issuer").jsonPrimitive.content,
                isin = o.getValue("isin").jsonPrimitive.content,
                amount = o.getValue("amount").jsonPrimitive.double,
                currency = o.getValue("currency").jsonPrimitive.content,
            )
        },
    )

    private companion object {
        const val PREFIX = "/dashboard-service/accrual-operations-calendar"
        val MONTHS = listOf(
            "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE",
            "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER",
        )
    }
}
