/*
 * Serializable category with a Long id and a name, both non-null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class CategoryDtoOpenDto(
    val id: Long,
    val name: String,
)
