/*
 * Serializable request carrying query text, requested count, and an optional parts list that
 * defaults to null.
 */
package ru.zensabex.lk.autocomplete.model

import kotlinx.serialization.Serializable

@Serializable
class SuggestionRequest(
    var query: String,
    var count: Int,
    var parts: List<String>? = null
)
