/*
 * Serializable request body pairing an event name with a map of JSON-element event fields.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class EventRequest(private val eventBody: Map<String, JsonElement>, private val eventName: String)
