/*
 * Serializable holder for one required text string, handled by kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class IPOButtonOpenDto(
    val text: String,
)
