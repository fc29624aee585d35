/*
 * Serializable holder of an offer group's item list, which may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupHeaderOpenDto(
    val items: List<AlfaWealthOffersGroupItemOpenDto>?,
)
