/*
 * Serializable filter entry pairing a filter type with a list of filter values, as a
 * FilterOffersPostArrayOpenDto.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
internal class MultiSelectPostOpenDto(
    override val filterType: String,
    @SerialName("values")
    val propertyValues: List<FilterValuePostOpenDto>
) : FilterOffersPostArrayOpenDto
