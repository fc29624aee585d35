/*
 * Suggestion subclass that pairs the base text and source with parsed name parts.
 */
package ru.zensabex.lk.autocomplete.model

class FullNameSuggestion(
    suggest: String,
    source: String,
    val data: FullNameData,
) : Suggestion(
    suggest, source,
)
