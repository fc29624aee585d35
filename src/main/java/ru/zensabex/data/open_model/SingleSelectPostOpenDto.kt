/*
 * Serializable filter entry of type FilterOffersPostArrayOpenDto; it overrides the supertype's
 * filterType, which is serialized under the name "filterType", and holds one id-bearing value.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class SingleSelectPostOpenDto(
    @SerialName(value = "filterType") public override val filterType: String,
    public val value: SingleSelectPostAllOfValueOpenDto,
) : FilterOffersPostArrayOpenDto
