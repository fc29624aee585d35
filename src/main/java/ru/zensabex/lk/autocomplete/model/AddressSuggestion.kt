/*
 * Pairs a suggestion's text and source with its decoded structured address data.
 */
package ru.zensabex.lk.autocomplete.model

class AddressSuggestion (
    suggest: String,
    source: String,
    val data: AddressData,
) :  Suggestion(suggest, source)
