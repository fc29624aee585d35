/*
 * Serializable prize description with image and title; text is the only nullable field.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PrizeInfoOpenDto(
    val id: Long,
    val orderNumber: Long,
    val image: String,
    val title: String,
    val text: String?,
)
