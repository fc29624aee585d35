/*
 * Stand-in for the backend's documents service (DocumentsApi, /documents/bundles*): the client's document bundles,
 * those still waiting for a signature (no signDate) and those signed, seeded from stubs/server/data/documents.json.
 * Signing with the client's code (SecurityPart's check) signs each named bundle that waits for it (the others come back
 * as errors); refusing drops a waiting bundle. A bundle that is not waiting cannot be refused. A bundle's document is
 * downloaded by its contract or request (contracts/{id}/documents/{id}, requests/{id}/documents/{id}). The notices sent
 * to the client (NotifyDocumentsApi, GET reports) come by date range and name, a page at a time (pageNumber counts from
 * 0, the answer's from 1), and each downloads by its id (reports/{id}). The files are PDFs named after the document.
 */
package stubs.server.documents

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.pdf
import stubs.server.route
import stubs.server.security.SecurityPart
import stubs.server.seed
import java.time.LocalDate

class DocumentsPart(
    private val security: SecurityPart,
    seedJson: String = seed("documents.json"),
    private val today: LocalDate = LocalDate.of(2026, 12, 16),
) : Part {

    val bundles: MutableList<JSONObject> = JSONObject(seedJson).getJSONArray("bundles")
        .let { array -> (0 until array.length()).mapTo(mutableListOf()) { array.getJSONObject(it) } }

    private val notices: List<JSONObject> = JSONObject(seedJson).getJSONArray("notices")
        .let { array -> (0 until array.length()).map { array.getJSONObject(it) } }

    private fun JSONObject.waiting() = isNull("signDate")

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        return when {
            request.method == "GET" && route == "/documents/bundles" -> {
                val forSign = request.requestUrl?.queryParameter("forSign") == "true"
                json(JSONArray(bundles.filter { it.waiting() == forSign }).toString())
            }
            request.method == "POST" && route == "/documents/bundles/sign" -> sign(request, JSONObject(request.body.readUtf8()))
            request.method == "POST" && route.startsWith("/documents/bundles/") && route.endsWith("/refuse-sign") -> {
                val key = route.removePrefix("/documents/bundles/").removeSuffix("/refuse-sign")
                if (bundles.removeAll { it.getString("key") == key && it.waiting() }) MockResponse().setResponseCode(200)
                else json(404, """{"code":"NOT_FOUND","message":"Нет пакета документов на подпись: $key"}""")
            }
            request.method == "GET" && route == "/reports" -> notices(request.requestUrl!!)
            request.method == "GET" && route.matches(Regex("/(contracts|requests)/[^/]+/documents/[^/]+")) -> document(route.split('/'))
            request.method == "GET" && route.matches(Regex("/reports/\\d+")) ->
                notices.firstOrNull { it.getLong("reportId") == route.substringAfterLast('/').toLong() }?.let { pdf(it.getString("name")) }
            else -> null
        }
    }

    private fun notices(url: okhttp3.HttpUrl): MockResponse {
        val from = url.queryParameter("from") ?: return json(400, """{"code":"VALIDATION_ERROR","message":"from"}""")
        val to = url.queryParameter("to") ?: return json(400, """{"code":"VALIDATION_ERROR","message":"to"}""")
        val search = url.queryParameter("searchString").orEmpty()
        val found = notices.filter { it.getString("dateTime").take(10) in from..to && it.getString("name").contains(search, ignoreCase = true) }
            .sortedByDescending { it.getString("dateTime") }
        val size = url.queryParameter("pageSize")?.toInt() ?: 20
        val page = url.queryParameter("pageNumber")?.toInt() ?: 0
        return json(JSONObject().put("content", JSONArray(found.drop(page * size).take(size)))
            .put("pageCount", (found.size + size - 1) / size).put("pageNumber", page + 1).toString())
    }

    /** a bundle's document, by the contract or request ("contractId", "requestId") it was made for */
    private fun document(path: List<String>): MockResponse {
        val (_, owner, ownerId, _, id) = path
        val owned = if (owner == "contracts") "contractId" else "requestId"
        val document = bundles.flatMap { bundle -> bundle.getJSONArray("documents").let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
            .firstOrNull { it.getString("id") == id && it.optString(owned) == ownerId }
            ?: return json(404, """{"code":"NOT_FOUND","message":"Нет документа $id"}""")
        return pdf(document.getString("name"))
    }

    private fun sign(request: RecordedRequest, body: JSONObject): MockResponse {
        security.refusal(request, "document", body.optString("signature"))?.let { return it }
        val keys = body.getJSONArray("bundleKeys").let { a -> (0 until a.length()).map { a.getString(it) } }
        val answers = keys.map { key ->
            val bundle = bundles.firstOrNull { it.getString("key") == key && it.waiting() }
            if (bundle != null) {
                bundle.put("signDate", today.toString())
                JSONObject().put("status", "signed")
            } else {
                JSONObject().put("status", "error").put("errorDescription", "Пакет $key не ждёт подписи")
            }
        }
        return json(JSONArray(answers).toString())
    }
}
