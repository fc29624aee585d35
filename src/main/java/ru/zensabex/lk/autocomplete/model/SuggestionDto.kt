/*
 * Serializable suggestion holding a nullable text value and an AddressData object, both defaulted
 * so either may be absent.
 */
package ru.zensabex.lk.autocomplete.model

import kotlinx.serialization.Serializable

@Serializable
class SuggestionDto {
    var value: String? = ""
    var data: AddressData = AddressData()
}
