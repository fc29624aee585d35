/*
 * Serializable record of three required strings (image, deeplink, text), none of which may be
 * null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class IPOHelpOpenDto(
    val image: String,
    val deeplink: String,
    val text: String
)
