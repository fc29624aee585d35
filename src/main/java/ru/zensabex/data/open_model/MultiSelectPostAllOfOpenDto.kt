/*
 * Serializable wrapper for a list of filter values, written and read under the key "values".
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MultiSelectPostAllOfOpenDto(
    @SerialName("values")
    val propertyValues: List<FilterValuePostOpenDto>,
)
