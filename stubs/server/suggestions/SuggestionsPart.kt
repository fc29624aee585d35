/*
 * Stand-in for the suggestion service the app's forms call under its server (suggestions/api/4_1/rs/): names by
 * their part (suggest/fio), passport issuing units by name or by code (suggest/fms_unit, findById/fms_unit), e-mail
 * addresses by domain (suggest/email) and addresses (suggest/address), each the known entries that match the query,
 * at most the count asked. Seeded from stubs/server/data/suggestions.json.
 */
package stubs.server.suggestions

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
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

/**
 * Answers only POSTs under PATH, returning null otherwise so another part can answer. It reads the
 * trimmed query and count (10 when absent) from the body. Names match by case-insensitive prefix,
 * without repeats. Units and addresses match when every word of the query occurs in them; units
 * also match by code prefix. E-mail pairs the typed local part with each seeded domain starting as
 * typed. Only addresses carry data.
 */
class SuggestionsPart(seedJson: String = seed("suggestions.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private val names = state.getValue("names").jsonArray.map { it.jsonObject }
    private val units = state.getValue("fmsUnits").jsonArray.map { it.jsonObject }
    private val domains = state.getValue("emailDomains").jsonArray.map { it.jsonPrimitive.content }
    private val addresses = state.getValue("addresses").jsonArray.map { it.jsonObject }

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method != "POST" || !request.route.startsWith(PATH)) return null
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        val query = body["query"]?.jsonPrimitive?.content.orEmpty().trim()
        val count = body["count"]?.jsonPrimitive?.int ?: 10
        val found: List<Pair<String, JsonObject>> = when (request.route.removePrefix(PATH)) {
            "suggest/fio" -> {
                // the name part asked for (NAME, SURNAME, PATRONYMIC), or the full name
                val part = body["parts"]?.jsonArray?.firstOrNull()?.jsonPrimitive?.content
                names.map { name ->
                    when (part) {
                        "NAME" -> name.str("name")
                        "SURNAME" -> name.str("surname")
                        "PATRONYMIC" -> name.str("patronymic")
                        else -> listOf("surname", "name", "patronymic").joinToString(" ") { name.str(it) }
                    }
                }.distinct().filter { it.startsWith(query, ignoreCase = true) }.map { it to JsonObject(emptyMap()) }
            }
            "suggest/fms_unit" -> units.filter { unit -> words(query).all { it in unit.str("name").lowercase() } || unit.str("code").startsWith(query) }
                .map { it.str("name") to JsonObject(emptyMap()) }
            "findById/fms_unit" -> units.filter { it.str("code") == query }.map { it.str("name") to JsonObject(emptyMap()) }
            "suggest/email" -> {
                val local = query.substringBefore('@')
                val domain = query.substringAfter('@', "")
                if (local.isEmpty()) emptyList() else domains.filter { it.startsWith(domain) }.map { "$local@$it" to JsonObject(emptyMap()) }
            }
            "suggest/address" -> addresses.filter { address -> words(query).all { it in address.str("value").lowercase() } }
                .map { it.str("value") to it.getValue("data").jsonObject }
            else -> return null
        }
        return json(buildJsonObject {
            put("suggestions", buildJsonArray {
                found.take(count).forEach { (value, data) -> add(buildJsonObject { put("value", value); put("data", data) }) }
            })
        }.toString())
    }

    private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content

    private companion object {
        const val PATH = "/suggestions/api/4_1/rs/"
    }
}
