/*
 * Holds a set of nullable parameter values as a plain class that kotlinx.serialization can encode
 * and decode.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key present, though any value may be null.
 */
@Serializable
class UpdateParamsOpenDto(
    val status: String?,
    val displayWay: String?,
    val colorScheme: String?,
    val excludedForClientAlfaBank: Boolean?,
    val service: String?,
    val channels: List<String>?,
    val clientSegments: List<String>?,
    val privileges: List<String>?,
    val offersGroupId: Long?,
    val notifiable: Boolean?,
    val newMark: Boolean?,
    val url: String?,
)
