/*
 * Stand-in for the backend's PRO notifications subscription (stubs/server/data/pro_notice.json):
 * the service with its tariffs, the client's contracts and the one subscription. Each change is
 * confirmed by the one-time code sent in the VerificationCode header: choosing a tariff for some
 * contracts subscribes them, a PUT moves the subscription to another tariff, and turning every
 * contract off ends the subscription. The trial period is offered until the first subscription.
 */
package stubs.server.pro_notice

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.auth.AuthPart
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class ProNoticePart(private val auth: AuthPart? = null, seedJson: String = seed("pro_notice.json")) : Part {

    private val seedData = Json.parseToJsonElement(seedJson).jsonObject
    private val code = seedData.getValue("code").jsonPrimitive.content
    private val service = seedData.getValue("service").jsonObject
    private val tariffs = service.getValue("tariffs").jsonArray.map { it.jsonObject }
    private val contracts = seedData.getValue("contracts").jsonArray.map { it.jsonObject }

    /** The subscription: its id and tariff, and which contracts it covers; null when there is none. */
    class Subscription(val id: Long, var tariffId: Long, val contracts: MutableSet<Long>)

    var subscription: Subscription? = null
        private set
    private var trialUsed = false
    private var nextId = 501L

    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (!route.startsWith(PREFIX)) return null
        if (auth != null) auth.session(request) ?: return auth.unauthorized()
        val path = route.removePrefix(PREFIX)
        return when {
            request.method == "GET" && path == "/services" -> json(services().toString())
            request.method == "GET" && path == "/subscriptions" -> json(subscriptionInfo().toString())
            request.method == "POST" && path == "/subscriptions" -> checkCode(request) ?: activate(request)
            request.method == "PUT" && path.startsWith("/subscriptions/") -> checkCode(request) ?: changeTariff(request, path)
            else -> null
        }
    }

    /** null when the code is right; otherwise the answer that asks for it or refuses it */
    private fun checkCode(request: RecordedRequest): MockResponse? {
        val given = request.getHeader("VerificationCode").orEmpty()
        return when {
            given.isEmpty() -> json(401, """{"code":"OTC_REQUIRED","description":"Введите код из СМС"}""")
                .setHeader("WWW-Authenticate", """Bearer code="OTC_REQUIRED", reissueTtl="60"""")
            given != code -> json(400, """{"code":"OTC_INVALID","description":"Неверный код подтверждения"}""")
            else -> null
        }
    }

    private fun activate(request: RecordedRequest): MockResponse {
        val entries = Json.parseToJsonElement(request.body.readUtf8()).jsonArray.map { it.jsonObject }
        val known = contracts.map { it.getValue("contractId").jsonPrimitive.long }.toSet()
        if (entries.any { it.getValue("contractId").jsonPrimitive.long !in known }) {
            return json(400, """{"code":"UNKNOWN_CONTRACT","description":"Договор не найден"}""")
        }
        val tariffId = entries.firstNotNullOfOrNull { it["tariffId"]?.jsonPrimitive?.longOrNull }
        val current = subscription
        val sub = current ?: run {
            val tariff = tariffId?.takeIf { id -> tariffs.any { it.getValue("id").jsonPrimitive.long == id } }
                ?: return json(400, """{"code":"UNKNOWN_TARIFF","description":"Тариф не найден"}""")
            Subscription(nextId++, tariff, mutableSetOf())
        }
        entries.forEach { e ->
            val id = e.getValue("contractId").jsonPrimitive.long
            if (e["activate"]?.jsonPrimitive?.boolean == true) sub.contracts += id else sub.contracts -= id
        }
        // no contract left on the subscription ends it
        subscription = sub.takeIf { it.contracts.isNotEmpty() }
        if (subscription != null) trialUsed = true
        return json(buildJsonArray {
            entries.forEach { e ->
                add(buildJsonObject {
                    put("contractId", e.getValue("contractId").jsonPrimitive.long)
                    put("activate", e["activate"]?.jsonPrimitive?.boolean ?: false)
                })
            }
        }.toString())
    }

    private fun changeTariff(request: RecordedRequest, path: String): MockResponse {
        val sub = subscription?.takeIf { path == "/subscriptions/${it.id}" }
            ?: return json(404, """{"code":"NOT_FOUND","description":"Подписка не найдена"}""")
        val tariffId = Json.parseToJsonElement(request.body.readUtf8()).jsonObject.getValue("tariffId").jsonPrimitive.long
        if (tariffs.none { it.getValue("id").jsonPrimitive.long == tariffId }) {
            return json(400, """{"code":"UNKNOWN_TARIFF","description":"Тариф не найден"}""")
        }
        sub.tariffId = tariffId
        return json(buildJsonObject { put("subscription", subscriptionJson(sub)) }.toString())
    }

    private fun services(): JsonObject = JsonObject(service + mapOf("subscribed" to JsonPrimitive(subscription != null)))

    private fun subscriptionInfo(): JsonObject = buildJsonObject {
        val sub = subscription
        put("subscribed", sub != null)
        put("hasTrialPeriod", !trialUsed)
        put("subscription", sub?.let { subscriptionJson(it) } ?: JsonNull)
        put("contracts", buildJsonArray {
            contracts.forEach { c ->
                add(JsonObject(c + mapOf("subscription" to JsonPrimitive(
                    sub?.contracts?.contains(c.getValue("contractId").jsonPrimitive.long) == true
                ))))
            }
        })
    }

    private fun subscriptionJson(sub: Subscription): JsonElement = buildJsonObject {
        put("id", sub.id)
        put("serviceId", service.getValue("serviceId"))
        put("firstUsage", "2026-05-10")
        put("tariff", tariffs.first { it.getValue("id").jsonPrimitive.long == sub.tariffId })
        put("documents", buildJsonArray { })
    }

    private companion object {
        const val PREFIX = "/dashboard-service/pro-notifications"
    }
}
