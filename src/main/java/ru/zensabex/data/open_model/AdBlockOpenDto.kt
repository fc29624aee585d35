/*
 * JSON model of one ad block with a nullable title.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AdBlockOpenDto(
    @SerialName(value = "blockTitle")
    val blockTitle: String?,
)
