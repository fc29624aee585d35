/*
 * Stand-in for the backend's IIS tax deduction (dashboard-service/deduction) of the client's IIS contract,
 * seeded from stubs/server/data/deduction.json: the top-ups of each year and the ways (documents, one click)
 * a past year's deduction can be claimed. A past year that has top-ups and is not claimed yet is offered, worth
 * 13% of its top-ups up to 400 000; this year's room is what is left of 400 000 after this year's top-ups.
 * The documents for a claim by documents come as one zip archive (am/contracts/deduction/documents/file), a
 * certificate of the year's top-ups for each year asked; a year not offered for documents is refused. A one-click
 * claim (tax-deductions/requests) for years that offer it puts each year under review, listed with the deduction.
 * The news on the IIS the deduction gives are seeded (their ids are the news seed's).
 */
package stubs.server.deduction

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class DeductionPart(seedJson: String = seed("deduction.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val contractId = state.getValue("contractId").jsonPrimitive.content
    private val currentYear = state.getValue("currentYear").jsonPrimitive.int
    private val topUps = state.getValue("topUps").jsonObject.mapValues { it.value.jsonPrimitive.doubleOrNull ?: 0.0 }
    private val claimTypes = state.getValue("claimTypes").jsonObject
    private val claimed = state.getValue("claimed").jsonArray.map { it.jsonPrimitive.int }.toMutableSet()

    /** the one-click claims sent (tax-deductions/requests): a request id to its year, each under review */
    val requests = linkedMapOf<Long, Int>()

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.route == "/am/contracts/deduction/documents/file" && request.method == "GET")
            return documents(request.requestUrl?.queryParameterValues("years").orEmpty().mapNotNull { it?.toIntOrNull() })
        if (request.route == "/tax-deductions/requests" && request.method == "POST")
            return claim(Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
        if (request.route != "/dashboard-service/deduction" || request.method != "GET") return null
        val asked = request.requestUrl?.queryParameter("contractId")
        if (asked != null && asked != contractId) return json(404, """{"code":"NOT_FOUND","message":"Нет ИИС $asked"}""")
        return json(deduction().toString())
    }

    /** The deduction of the IIS [contractId], if it is this part's. */
    fun of(contractId: Long): JsonObject? = deduction().takeIf { contractId == this.contractId.toLong() }

    /** The IIS's deduction: its top-ups, this year's room, the past years still to claim and the claims sent. */
    private fun deduction(): JsonObject {
        val thisYear = topUps[currentYear.toString()] ?: 0.0
        val years = topUps.filter { (year, sum) -> year.toInt() < currentYear && sum > 0 && year.toInt() !in claimed }
            .map { (year, sum) ->
                JsonObject(mapOf(
                    "year" to JsonPrimitive(year.toInt()),
                    "allowedDeductionTypes" to (claimTypes[year] ?: JsonArray(emptyList())),
                    "deductionAmount" to money(minOf(sum, LIMIT) * 0.13),
                ))
            }
        return JsonObject(mapOf(
            "contractId" to JsonPrimitive(contractId.toLong()),
            "total" to money(topUps.values.sum()),
            "taxDeductionValue" to money(minOf(thisYear, LIMIT) * 0.13),
            "contractOpenDate" to JsonPrimitive(state.getValue("contractOpenDate").jsonPrimitive.content),
            "valueToMaxTaxDeduction" to money((LIMIT - thisYear).coerceAtLeast(0.0)),
            "valueToMaxTaxDeductionReturn" to money((LIMIT - thisYear).coerceAtLeast(0.0) * 0.13),
            "valueToMax" to money((LIMIT - thisYear).coerceAtLeast(0.0)),
            "deductionYears" to JsonArray(years),
            "deductionRequests" to JsonArray(requests.map { (id, year) -> JsonObject(review(year) + ("id" to JsonPrimitive(id))) }),
            "news" to state.getValue("news"),
        ))
    }

    /** A one-click claim for past years that offer it: each year leaves the offered ones and is under review. */
    private fun claim(body: JsonObject): MockResponse {
        if (body["contractId"]?.jsonPrimitive?.content != contractId) return json(404, """{"code":"NOT_FOUND","message":"Нет ИИС"}""")
        val years = body["years"]?.jsonArray?.map { it.jsonPrimitive.int }.orEmpty()
        val offered = deduction().getValue("deductionYears").jsonArray.map { it.jsonObject }
            .filter { y -> y.getValue("allowedDeductionTypes").jsonArray.any { it.jsonPrimitive.content == "one_click" } }
            .map { it.getValue("year").jsonPrimitive.int }
        if (years.isEmpty() || !offered.containsAll(years) || body["customerAcc"]?.jsonPrimitive?.content.isNullOrEmpty())
            return json(400, """{"code":"VALIDATION_ERROR","message":"Вычет за $years в один клик недоступен"}""")
        years.forEach { claimed += it; requests[9000L + requests.size] = it }
        return json(JsonArray(years.map { JsonObject(review(it)) }).toString())
    }

    private fun review(year: Int) = mapOf("year" to JsonPrimitive(year), "status" to JsonPrimitive("PROCESSING"),
        "statusDescription" to JsonPrimitive("Заявление на рассмотрении"))

    private fun documents(years: List<Int>): MockResponse {
        val offered = topUps.keys.map { it.toInt() }.filter { year ->
            year < currentYear && year !in claimed && claimTypes[year.toString()]?.jsonArray?.any { it.jsonPrimitive.content == "documents" } == true
        }
        if (years.isEmpty() || !offered.containsAll(years)) return json(400, """{"code":"VALIDATION_ERROR","message":"Нет документов за $years"}""")
        val zip = Buffer()
        ZipOutputStream(zip.outputStream()).use { out ->
            years.forEach { year ->
                out.putNextEntry(ZipEntry("spravka_$year.txt"))
                out.write("Справка о взносах на ИИС $contractId за $year год: ${topUps.getValue(year.toString())}".toByteArray())
                out.closeEntry()
            }
        }
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/zip").setBody(zip)
    }

    private fun money(amount: Double) =
        JsonObject(mapOf("amount" to JsonPrimitive(Math.round(amount * 100) / 100.0), "currency" to JsonPrimitive("RUB")))

    private companion object {
        const val LIMIT = 400_000.0
    }
}
