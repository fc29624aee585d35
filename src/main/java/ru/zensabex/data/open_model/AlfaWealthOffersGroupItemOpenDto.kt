/*
 * Serializable offer group item; id and name are non-null, the four other strings nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupItemOpenDto(
    val id: Long,
    val name: String,
    val description: String?,
    val url: String?,
    val imageUrl: String?,
    val eventName: String?,
)
