/*
 * Stand-in for the backend's payout requisites (dashboard-service/products-requisites): for each group of the
 * client's products, the bank account their income is paid to and the state of the bank's check of it. Seeded
 * from stubs/server/data/requisites.json. New requisites take their products out of the old groups and wait for
 * the check (PROCESSING); a BIC that is not 9 digits or an account that is not 20 digits is refused.
 */
package stubs.server.requisites

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class RequisitesPart(seedJson: String = seed("requisites.json")) : Part {
    /** the product groups with their requisites and check state */
    val groups: MutableList<JsonObject> =
        Json.parseToJsonElement(seedJson).jsonArray.mapTo(mutableListOf()) { it.jsonObject }

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.route != "/dashboard-service/products-requisites") return null
        return when (request.method) {
            "GET" -> json(JsonArray(groups).toString())
            "PUT" -> put(Json.parseToJsonElement(request.body.readUtf8()).jsonObject)
            else -> null
        }
    }

    /** New requisites for some products; also reached through the confirmed personal-data change. */
    fun put(body: JsonObject): MockResponse {
        val requisites = body["requisites"]?.jsonObject ?: return invalid("requisites")
        if (!requisites.digits("bankBic", 9)) return invalid("bankBic")
        if (!requisites.digits("personalAccount", 20)) return invalid("personalAccount")
        val products = body["products"]?.jsonArray?.map { it.jsonObject.productKey() }.orEmpty()
        if (products.isEmpty()) return invalid("products")

        val kept = groups.map { group ->
            val left = group.getValue("products").jsonArray.filter { it.jsonObject.productKey() !in products }
            JsonObject(group + ("products" to JsonArray(left)))
        }.filter { it.getValue("products").jsonArray.isNotEmpty() }
        groups.clear()
        groups += kept
        groups += JsonObject(
            mapOf(
                "products" to body.getValue("products"),
                "requisites" to requisites,
                "status" to JsonPrimitive("PROCESSING"),
            )
        )
        return MockResponse().setResponseCode(200)
    }

    private fun JsonObject.digits(key: String, length: Int): Boolean {
        val value = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return false
        return value.length == length && value.all { it.isDigit() }
    }

    /** "fund:1" or "contract:2"; an id sent as null counts as absent. */
    private fun JsonObject.productKey(): String {
        fun id(key: String): JsonElement? = this[key]?.takeIf { it !is JsonNull }
        return id("fundId")?.let { "fund:${it.jsonPrimitive.content}" }
            ?: "contract:${id("contractId")?.jsonPrimitive?.content}"
    }

    private fun invalid(field: String) =
        json(400, """{"code":"VALIDATION_ERROR","message":"Invalid $field"}""")
}
