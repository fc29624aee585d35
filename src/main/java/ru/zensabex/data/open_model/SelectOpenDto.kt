/*
 * Describes a serializable select-style filter implementing FilterOffersArrayOpenDto, whose
 * options come from the JSON "values" array into propertyValues.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SelectOpenDto(
    override val componentType: String,
    override val filterType: String,
    override val title: String,
    @SerialName("values")
    val propertyValues: List<FilterValueOpenDto>
) : FilterOffersArrayOpenDto
