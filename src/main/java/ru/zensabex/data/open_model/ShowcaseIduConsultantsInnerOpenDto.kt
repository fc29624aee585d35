/*
 * Serializable pair of a name and photo URL; both are non-null strings with no defaults.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ShowcaseIduConsultantsInnerOpenDto(
    val name: String,
    val photoUrl: String,
)
