/*
 * Serializable wire form of one name suggestion, holding its value text and nested name parts,
 * each with a default used when its key is absent.
 */
package ru.zensabex.lk.autocomplete.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FullNameSuggestionDto {
    @SerialName("value")
    var value: String? = ""
    @SerialName("data")
    var data: FullNameData = FullNameData()
}
