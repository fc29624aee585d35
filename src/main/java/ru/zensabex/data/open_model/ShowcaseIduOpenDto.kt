/*
 * Serializable showcase entry: the string fields are required, while description, advantages,
 * consultants and point may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under the default Json settings each key must appear in the
 * input, even when its value is null.
 */
@Serializable
class ShowcaseIduOpenDto (
    val name: String,
    val shortDescription: String,
    val previewImageUrl: String,
    val imageUrl: String,
    val previewButtonName: String,
    val buttonName: String,
    val descriptionTitle: String?,
    val description: ShowcaseIduDescriptionOpenDto?,
    val advantages: List<ShowcaseIduAdvantagesInnerOpenDto>?,
    val consultants: List<ShowcaseIduConsultantsInnerOpenDto>?,
    val point: ShowcaseIduPointOpenDto?
)
