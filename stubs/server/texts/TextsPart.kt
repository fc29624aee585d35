/*
 * Stand-in for the backend's news platform texts: the lexems (key -> text) the app loads at start
 * into LL. Seeded from stubs/server/data/texts.json; only a holder of a live token may read them.
 * Also the common disclaimers by code (disclaimers/common?codes=A,B), seeded from stubs/server/data/disclaimers.json.
 */
package stubs.server.texts

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class TextsPart(private val auth: AuthPart, seedJson: String = seed("texts.json"), disclaimersJson: String = seed("disclaimers.json")) : Part {
    private val texts: MutableMap<String, String> =
        Json.parseToJsonElement(seedJson).jsonObject.mapValuesTo(linkedMapOf()) { (it.value as JsonPrimitive).content }
    private val disclaimers = Json.parseToJsonElement(disclaimersJson).jsonObject

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method == "GET" && request.route == "/disclaimers/common") {
            val codes = request.requestUrl?.queryParameter("codes").orEmpty().split(',')
            return json(JsonArray(codes.mapNotNull { code ->
                disclaimers[code]?.let { JsonObject(mapOf("code" to JsonPrimitive(code), "text" to it)) }
            }).toString())
        }
        if (request.method != "GET" || request.route != "/news-platform/texts") return null
        auth.session(request) ?: return auth.unauthorized()
        return json(JsonObject(texts.mapValues { JsonPrimitive(it.value) }).toString())
    }
}
