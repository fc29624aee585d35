/*
 * Holds the JSON items list of header offers, which may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ClientOffersGroupHeaderOpenDto(
    @SerialName("items")
    val items: List<HeaderOfferDtoOpenDto>?,
)
