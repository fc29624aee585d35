/*
 * Serializable text block with a title, body text and a nullable list of bullet strings.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ShowcaseIduDescriptionOpenDto(
    val title: String,
    val text: String,
    val bullets: List<String>?,
)
