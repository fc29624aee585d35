/*
 * Generic serializable wrapper whose suggestions list stays null unless the input supplies it.
 */
package ru.zensabex.lk.autocomplete.model

import kotlinx.serialization.Serializable

@Serializable
class SuggestionResponse<T : Any> {
    var suggestions: List<T>? = null
}
