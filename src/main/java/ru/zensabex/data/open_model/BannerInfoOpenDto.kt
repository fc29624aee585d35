/*
 * Kotlinx-serializable banner text with a title and button text, either of which may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class BannerInfoOpenDto(
    val title: String?,
    val buttonText: String?
)
