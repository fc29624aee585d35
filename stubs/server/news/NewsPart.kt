/*
 * Stand-in for the backend's news platform: the feed (news-platform/news, filtered by ids, type, fund and
 * author, newest first, paged by pageSize and the 0-based pageNumber), one news item by its id, the newest news about
 * each asked issuer (news-platform/news/ids: the items listing it in their issuerIds), the request
 * for a consultant's call about a news item (how a client joins an IPO), refused for an unknown item, and the CDN's
 * page about IPOs (ipo.json). Seeded from stubs/server/data/news.json; a news item's products name the showcase's
 * entries by adsId, handed out as those entries (stubs/server/data/showcase.json). The news list and the call
 * requests are kept in memory.
 */
package stubs.server.news

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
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

class NewsPart(seedJson: String = seed("news.json")) : Part {
    private val ads = Json.parseToJsonElement(seed("showcase.json")).jsonObject.getValue("ads").jsonArray
        .associateBy { it.jsonObject.getValue("id").jsonPrimitive.content.toLong() }

    val news: MutableList<JsonObject> =
        Json.parseToJsonElement(seedJson).jsonObject.getValue("news").jsonArray.mapTo(mutableListOf()) { withAds(it.jsonObject) }

    private val ipoAbout = Json.parseToJsonElement(seedJson).jsonObject.getValue("ipoAbout")

    /** ids of the news items a consultant's call was asked about, in order */
    val consultRequests = mutableListOf<Long>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (request.method == "POST" && route == "/alfa-wealth/needconsult") return needConsult(request)
        if (request.method != "GET") return null
        if (route == "/news-platform/news") return feed(request)
        if (route == "/ipo.json") return json(ipoAbout.toString())
        if (route == "/news-platform/news/ids") return issuersNews(request)
        val id = Regex("^/news-platform/news/(\\d+)$").find(route)?.groupValues?.get(1)?.toLong() ?: return null
        val item = news.firstOrNull { it.id == id }
            ?: return json(404, """{"code":"NEWS_NOT_FOUND","message":"Новость не найдена"}""")
        return json(item.toString())
    }

    private fun feed(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        fun list(name: String) = url.queryParameterValues(name).filterNotNull()
            .flatMap { it.split(',') }.map { it.trim() }.filter { it.isNotEmpty() }
        val ids = list("ids")
        val types = list("typeIds")
        val funds = list("fundIds")
        val authors = list("authorIds")
        val size = url.queryParameter("pageSize")?.toIntOrNull() ?: Int.MAX_VALUE
        val page = url.queryParameter("pageNumber")?.toIntOrNull() ?: 0
        val found = news
            .filter { ids.isEmpty() || it.id.toString() in ids }
            .filter { types.isEmpty() || it["newsTypeId"]?.jsonPrimitive?.content in types }
            .filter { funds.isEmpty() || it["fundIds"]?.jsonArray.orEmpty().any { f -> f.jsonPrimitive.content in funds } }
            .filter { authors.isEmpty() || it["newsAuthorId"]?.jsonPrimitive?.content in authors }
            .sortedByDescending { it.getValue("publishDate").jsonPrimitive.content }
            .drop(page.toLong().times(size).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            .take(size)
        return json(buildJsonObject { put("news", buildJsonArray { found.forEach { add(it) } }) }.toString())
    }

    /** For each asked issuer, the newest news item about it (one that lists it in its issuerIds). */
    private fun issuersNews(request: RecordedRequest): MockResponse {
        val issuers = request.requestUrl!!.queryParameter("issuerIds").orEmpty().split(',').filter { it.isNotBlank() }
        return json(buildJsonObject {
            put("issuersNews", buildJsonArray {
                issuers.forEach { issuer ->
                    news.filter { n -> n["issuerIds"]?.jsonArray.orEmpty().any { it.jsonPrimitive.content == issuer } }
                        .maxByOrNull { it.getValue("publishDate").jsonPrimitive.content }
                        ?.let { add(buildJsonObject { put("issuerId", issuer); put("newsId", it.id) }) }
                }
            })
        }.toString())
    }

    private fun needConsult(request: RecordedRequest): MockResponse {
        val id = Json.parseToJsonElement(request.body.readUtf8()).jsonObject["newsId"]?.jsonPrimitive?.content?.toLongOrNull()
        if (news.none { it.id == id }) return json(404, """{"code":"NEWS_NOT_FOUND","message":"Новость не найдена"}""")
        consultRequests += id!!
        return json("{}")
    }

    /** The item with each product's showcase entry in place of its adsId. */
    private fun withAds(item: JsonObject) = JsonObject(item + listOf("products", "advertisements").mapNotNull { key ->
        item[key]?.let { list ->
            key to JsonArray(list.jsonArray.map { p ->
                val entry = p.jsonObject
                JsonObject(entry - "adsId" + ("advertisement" to ads.getValue(entry.getValue("adsId").jsonPrimitive.content.toLong())))
            })
        }
    })

    private val JsonObject.id get() = getValue("id").jsonPrimitive.content.toLong()
}
