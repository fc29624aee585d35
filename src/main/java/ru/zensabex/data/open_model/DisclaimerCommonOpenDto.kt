/*
 * Serializable pair that ties a disclaimer text to its code string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DisclaimerCommonOpenDto(
    val code: String,
    val text: String
)
