/*
 * Serializable wrapper for filter values, keyed as "values" in serialized form.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SelectAllOfOpenDto (
    @SerialName("values")
    val propertyValues: List<FilterValueOpenDto>
)
