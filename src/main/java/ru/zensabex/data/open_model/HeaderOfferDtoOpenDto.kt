/*
 * Serializable header offer with a required id and name, and an optional description, links and
 * event name.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class HeaderOfferDtoOpenDto (
    val id: Long,
    val name: String,
    val description: String?,
    val url: String?,
    val imageUrl: String?,
    val eventName: String?,
)
