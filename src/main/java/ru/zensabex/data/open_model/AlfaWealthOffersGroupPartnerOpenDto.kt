/*
 * Serializable model of a partner, holding its id, name and logo URL.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupPartnerOpenDto(
    val id: Long,
    val name: String,
    val logoUrl: String,
)
