/*
 * Holds a tag's name, background color and optional text color, decoded from JSON by
 * kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs non-null strings for name and backgroundColor, while color also accepts JSON
 * null.
 */
@Serializable
class AlfaWealthOffersGroupTagOpenDto(
    @SerialName("name")
    val name: String,
    @SerialName("backgroundColor")
    val backgroundColor: String,
    @SerialName("color")
    val color: String?
)
