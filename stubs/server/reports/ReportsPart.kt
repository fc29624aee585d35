/*
 * The reports' part of the stand-in backend (ReportsApi: dashboard-service/reports/settings*, portfolio/report*;
 * DocumentsApi: /ndfl-original-requests*, /reports/{id}): the report types with their counts of reports unread and
 * in progress, the client's ordered reports, which the server makes in the background (an ordered report is
 * PROCESSING until the list is next read, then FINISHED), their download links and seen marks, and the 2-NDFL
 * certificates by year with the orders of their paper originals. Seeded from stubs/server/data/reports.json.
 */
package stubs.server.reports

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.pdf
import stubs.server.route
import stubs.server.seed

class ReportsPart(seedJson: String = seed("reports.json")) : Part {
    private val data = JSONObject(seedJson)
    private val today = data.getString("today")
    private val types = data.getJSONArray("types").objects()
    private val blocks = data.getJSONObject("blocks")

    /** the client's reports in the order they were ordered */
    val reports: MutableList<JSONObject> = data.getJSONArray("reports").objects().toMutableList()

    /** 2-NDFL certificate ids by year */
    private val ndfl: Map<Int, Long> = data.getJSONArray("ndfl").objects().associate { it.getInt("year") to it.getLong("reportId") }

    /** orders of paper originals: year to the address they go to */
    val ndflOrders = mutableListOf<Pair<Int, String>>()
    private var nextId = 1000L

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        val url = request.requestUrl!!
        return when {
            request.method == "GET" && route.endsWith("/dashboard-service/reports/settings") ->
                json(JSONArray(types.map { settings(it) }).toString())

            request.method == "GET" && route.contains("/dashboard-service/reports/settings/") && route.endsWith("/report-blocks") -> {
                val code = route.substringAfter("/settings/").substringBefore('/')
                blocks.optJSONObject(code)?.let { json(it.toString()) } ?: notFound("report blocks of $code")
            }

            request.method == "GET" && route.endsWith("/portfolio/reports") -> {
                val type = url.queryParameter("reportType")
                val listed = reports.filter { type == null || it.getString("reportType") == type }
                val answer = json(JSONArray(listed.map { dto(it) }).toString())
                // what was being made is ready by the next look
                listed.filter { it.getString("status") == "PROCESSING" }.forEach { it.put("status", "FINISHED") }
                answer
            }

            request.method == "POST" && route.endsWith("/portfolio/report") ->
                url.queryParameter("requestId")?.let { regenerate(it.toLong()) } ?: order(request)

            request.method == "GET" && route.contains("/portfolio/report/") && route.endsWith("/download") -> {
                val report = find(route.substringAfter("/portfolio/report/").substringBefore('/'))
                    ?: return notFound("report")
                if (report.getString("status") != "FINISHED") {
                    json(409, """{"code":"NOT_READY","description":"Отчёт ещё формируется"}""")
                } else {
                    json(JSONObject().put("reportUrl", url.newBuilder("/reports/${report.getLong("id")}")!!.query(null).build().toString()).toString())
                }
            }

            request.method == "PUT" && route.contains("/portfolio/report/") && route.endsWith("/seen") -> {
                val report = find(route.substringAfter("/portfolio/report/").substringBefore('/')) ?: return notFound("report")
                report.put("seen", true)
                MockResponse().setResponseCode(200)
            }

            request.method == "GET" && route.endsWith("/ndfl-original-requests/reportId") -> {
                val year = url.queryParameter("year")?.toIntOrNull()
                ndfl[year]?.let { json(it.toString()) } ?: notFound("2-NDFL for $year")
            }

            request.method == "POST" && route.endsWith("/ndfl-original-requests") -> {
                val year = url.queryParameter("year")?.toIntOrNull()
                val address = url.queryParameter("address").orEmpty()
                when {
                    year == null || year !in ndfl -> notFound("2-NDFL for $year")
                    address.isBlank() -> json(400, """{"code":"NO_ADDRESS","description":"Укажите адрес доставки"}""")
                    else -> {
                        ndflOrders += year to address
                        json(JSONObject().put("requestId", "ndfl-${ndflOrders.size}").put("ndflYear", year.toString()).toString())
                    }
                }
            }

            request.method == "GET" && route.matches(Regex(".*/reports/\\d+")) -> {
                val id = route.substringAfterLast('/').toLong()
                if (id in ndfl.values || reports.any { it.getLong("id") == id && it.getString("status") == "FINISHED" }) {
                    pdf("report $id")
                } else null
            }

            else -> null
        }
    }

    private fun settings(type: JSONObject): JSONObject {
        val code = type.getString("code")
        val own = reports.filter { it.getString("reportType") == code }
        return JSONObject(type.toString())
            .put("countOfReportsUnread", own.count { it.getString("status") == "FINISHED" && !it.getBoolean("seen") })
            .put("countOfReportsInProgress", own.count { it.getString("status") == "PROCESSING" })
            .put("isGenerateNewReport", own.none { it.getString("status") == "PROCESSING" })
    }

    private fun order(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val code = url.queryParameter("type")
        val type = types.firstOrNull { it.getString("code") == code }
            ?: return json(400, """{"code":"BAD_TYPE","description":"Нет такого отчёта"}""")
        val from = url.queryParameter("from")?.takeIf { it.isNotEmpty() }
        val to = url.queryParameter("to") ?: return json(400, """{"code":"NO_DATE","description":"Не указана дата"}""")
        if (type.getBoolean("isPeriodToFrom") && (from == null || from > to)) {
            return json(400, """{"code":"BAD_PERIOD","description":"Начало периода позже его конца"}""")
        }
        if (to > today) return json(400, """{"code":"BAD_PERIOD","description":"Дата ещё не наступила"}""")
        val currency = url.queryParameter("currency") ?: "RUB"
        if ((0 until type.getJSONArray("currency").length()).none { type.getJSONArray("currency").getString(it) == currency }) {
            return json(400, """{"code":"BAD_CURRENCY","description":"Отчёт в этой валюте недоступен"}""")
        }
        fun ids(name: String) = JSONArray(url.queryParameter(name).orEmpty().split(',').filter { it.isNotBlank() }.map { it.toLong() })
        reports += JSONObject()
            .put("id", nextId++).put("reportType", code).put("from", from ?: JSONObject.NULL).put("to", to)
            .put("currency", currency).put("createDate", today).put("status", "PROCESSING")
            .put("fundIds", ids("fundIds")).put("contractIds", ids("contractIds"))
            .put("reportBlocks", JSONArray(url.queryParameterValues("reportBlocks").filterNotNull())).put("seen", false)
        return MockResponse().setResponseCode(200)
    }

    private fun regenerate(id: Long): MockResponse {
        val report = find(id.toString()) ?: return notFound("report $id")
        report.put("status", "PROCESSING").put("createDate", today).put("seen", false)
        return MockResponse().setResponseCode(200)
    }

    private fun dto(report: JSONObject): JSONObject {
        val code = report.getString("reportType")
        val type = types.first { it.getString("code") == code }
        val own = blocks.optJSONObject(code)
        val all = own?.let { it.getJSONArray("reportBlocksIncluded").objects() + it.getJSONArray("reportBlocks").objects() }.orEmpty()
        val names = report.getJSONArray("reportBlocks").let { a -> (0 until a.length()).map { a.getString(it) } }
        val finished = report.getString("status") == "FINISHED"
        return JSONObject()
            .put("id", report.getLong("id")).put("name", type.getString("name"))
            .put("from", report.opt("from")).put("to", report.getString("to")).put("currency", report.getString("currency"))
            .put("reportType", code).put("createDate", report.getString("createDate"))
            .put("reportDate", if (finished) today else JSONObject.NULL)
            .put("status", report.getString("status"))
            .put("statusDescription", if (finished) "Готов" else "Формируется")
            .put("size", if (finished) 0.2 else JSONObject.NULL)
            .put("fundIds", report.getJSONArray("fundIds")).put("contractIds", report.getJSONArray("contractIds"))
            .put("reportBlocks", JSONArray(all.filter { it.getString("sysName") in names }))
            .put("viewingDate", if (report.getBoolean("seen")) today else JSONObject.NULL)
    }

    private fun find(id: String) = reports.firstOrNull { it.getLong("id").toString() == id }

    private fun notFound(what: String) = json(404, """{"code":"NOT_FOUND","description":"No $what"}""")
}

private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
