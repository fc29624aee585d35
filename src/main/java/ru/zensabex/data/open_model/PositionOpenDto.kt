/*
 * Serializable record pairing a numeric id with a name.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PositionOpenDto(
    val id: Long,
    val name: String,
)
