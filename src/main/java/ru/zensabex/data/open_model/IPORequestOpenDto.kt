/*
 * Serializable request section whose title, button text and body text are all non-null strings.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class IPORequestOpenDto(
    val title: String,
    val buttonText: String,
    val text: String
)
