/*
 * Serializable result holding one token, mapped from the "access_token" field.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DPResultOpenDto(
    @SerialName("access_token")
    val accessToken: String,
)
