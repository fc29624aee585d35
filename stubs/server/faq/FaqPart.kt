/*
 * Stand-in for the backend's FAQ service (dashboard-service/faqs): the FAQ tree, a product's own
 * questions when its fund or strategy is asked for, and search. Search matches every word of the
 * query against each answer page (an entry without sub-questions: its name, text and its question's
 * name) and answers the matching pages best first, each with its question; no match is 204, as the
 * service answers. Seeded from stubs/server/data/faq.json.
 */
package stubs.server.faq

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class FaqPart(seedJson: String = seed("faq.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val faqs = state.getValue("faqs").jsonArray
    private val products = state.getValue("products").jsonObject
    private var searches = 0L

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? = when (request.method to request.route) {
        "GET" to "/dashboard-service/faqs/info" -> json(faqsOf(request).toString())
        "GET" to "/dashboard-service/faqs/search" -> search(request.requestUrl?.queryParameter("text").orEmpty())
        else -> null
    }

    private fun faqsOf(request: RecordedRequest): JsonArray {
        val url = request.requestUrl!!
        val product = url.queryParameterValues("fundIds").firstOrNull()?.let { "fund/$it" }
            ?: url.queryParameterValues("strategyIds").firstOrNull()?.let { "strategy/$it" }
            ?: return faqs
        return products[product]?.jsonArray ?: JsonArray(emptyList())
    }

    private fun search(text: String): MockResponse {
        val words = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        val found = mutableListOf<Triple<Long, Long?, Int>>()
        fun walk(items: JsonArray, parent: JsonObject?): Unit = items.forEach { element ->
            val item = element.jsonObject
            val id = item.getValue("id").jsonPrimitive.long
            val subFaqs = item["subFaqs"]?.jsonArray
            if (subFaqs != null) return@forEach walk(subFaqs, item)
            val where = listOfNotNull(item["name"], item["text"], parent?.get("name"))
                .joinToString(" ") { it.jsonPrimitive.content }.lowercase()
            val parentId = parent?.getValue("id")?.jsonPrimitive?.long
            if (words.isNotEmpty() && words.all { it in where }) found += Triple(id, parentId, words.sumOf { where.split(it).size - 1 })
        }
        walk(faqs, null)
        if (found.isEmpty()) return MockResponse().setResponseCode(204)
        found.sortByDescending { it.third }
        return json(buildJsonObject {
            put("id", ++searches)
            put("maxScore", found.first().third)
            put("answers", buildJsonArray {
                found.forEach { (id, parent) -> add(buildJsonObject { put("id", id); put("parentId", parent) }) }
            })
        }.toString())
    }
}
