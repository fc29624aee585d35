/*
 * Serializable item holding an advantage's title, text and image URL string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ShowcaseIduAdvantagesInnerOpenDto(
    val title: String,
    val text: String,
    val imageUrl: String,
)
