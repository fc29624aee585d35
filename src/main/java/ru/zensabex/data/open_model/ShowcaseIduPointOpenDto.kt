/*
 * Serializable point block with a required title and text and an image URL that may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ShowcaseIduPointOpenDto (
    val title: String,
    val text: String,
    val imageUrl: String?
)
