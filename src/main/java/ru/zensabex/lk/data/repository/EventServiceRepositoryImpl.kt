/*
 * Sends named events with key-value data to the server, but only names found in a server-supplied
 * allowed list. sendEvent calls checkEvent, which fills eventCache through loadEvents on first
 * use, so later checks read the SimpleStore instead of the network. Failures while loading or
 * sending are swallowed.
 */
package ru.zensabex.lk.data.repository

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

import ru.zensabex.core.domain.repository.EventServiceRepository
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.EventApi
import ru.zensabex.lk.data.network.dto.EventRequest

internal class EventServiceRepositoryImpl(
    private val eventApi: EventApi,
    private val converter: ResponseConverter,
    private val callCache: CallCacheStorage,
    simpleStore: SimpleStore,
) : EventServiceRepository {
    override suspend fun sendEvent(event: String, data: Map<String, Any>) {
        if (checkEvent(event)) {
            // Conversion runs outside runCatching, so a value of an unsupported type throws to the
            // caller instead of being dropped.
            val dataMap = data.toJsonFormat()
            val request = EventRequest(dataMap, event)

            runCatching {
                eventApi.sendServiceEvents(request)
            }
                .getOrNull()
        }
    }

    private fun Map<String, Any>.toJsonFormat(): Map<String, JsonElement> {
        // Keys are kept and each value becomes a JsonPrimitive, e.g. mapOf("count" to 3) gives
        // {"count": 3}; a List or any other type throws IllegalStateException from error().
        return mapValues { value ->
            when(val data = value.value) {
                is Boolean -> JsonPrimitive(data)
                is String -> JsonPrimitive(data)
                is Int -> JsonPrimitive(data)
                is Long -> JsonPrimitive(data)
                is Number -> JsonPrimitive(data)
                else -> error("unsupported type $data")
            }
        }
    }

    private var eventCache by StoreReadWriteProperty(
        store = simpleStore,
        key = "eventService",
        lifetimeSeconds = -1L
    ) { key ->
        when (val data = this[key]) {
            is List<*> -> {
                // A stored list keeps only its String entries; any other stored shape reads as
                // null, which makes checkEvent load from the network again.
                data.filterIsInstance<String>()
            }

            else -> null
        }
    }

    private suspend fun loadEvents(): List<String> {
        return eventCache ?: run {
            // If the call fails, eventCache is never assigned and an empty list is returned, so
            // the next check retries the load.
            runCatching {
                callCache.eventServiceCallCache.joinPreviousOrRun {
                    eventApi
                        .getServiceEvents()
                        .let(converter::convertScalar)
                        .also {
                            eventCache = it
                        }
                }
            }
                .getOrElse { emptyList() }
        }
    }
    private suspend fun checkEvent(event: String) : Boolean {
        if (eventCache == null) {
            loadEvents()
        }

        // Reads the property again instead of using loadEvents' result; after a failed load it is
        // still null and the event is rejected. Example: with ["login"] cached, "logout" gives
        // false and nothing is sent.
        return eventCache?.contains(event) ?: false
    }
}
