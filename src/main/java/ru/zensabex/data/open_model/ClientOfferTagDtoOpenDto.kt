/*
 * Holds a tag's display name and background color string as serializable data.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the property names as the field keys.
 */
@Serializable
class ClientOfferTagDtoOpenDto(
    val name: String,
    val backgroundColor: String,
)
