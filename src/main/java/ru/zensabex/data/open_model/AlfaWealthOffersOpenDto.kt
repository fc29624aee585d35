/*
 * Holds one decoded offers page: a Double total count plus offer entries.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersOpenDto(
    val totalCount: Double,
    val content: List<AlfaWealthOfferOpenDto>
)
