/*
 * Serializable request holding the query text, the wanted result count and optional bound maps
 * written as from_bound and to_bound.
 */
package ru.zensabex.lk.autocomplete.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddressSuggestionRequest(
    var query: String,
    var count: Int,
    @SerialName("from_bound")
    private val fromBound: Map<String, String>?,
    @SerialName("to_bound")
    private val toBound: Map<String, String>?,
)
