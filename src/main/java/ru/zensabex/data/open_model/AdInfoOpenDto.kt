/*
 * Wraps a list of ad blocks; a missing or null adBlocks fails decoding.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AdInfoOpenDto(
    @SerialName(value = "adBlocks")
    val adBlocks: List<AdBlockOpenDto>,
)
