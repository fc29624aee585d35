/*
 * Maps a JSON object with a type, a name and a money amount, using kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only count may be null, and as a Double it also takes fractional values.
 */
@Serializable
class GroupPositionDetailsOpenDto(
    @SerialName("type")
    val type: String,
    @SerialName("name")
    val name: String,
    @SerialName("currentAmount")
    val currentAmount: MoneyAmountOpenDto,
    @SerialName("count")
    val count: Double?,
)
