/*
 * Serializable recursive item in which only id and title are non-null, and subItems may nest
 * further items.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FaqOpenDto(
    val id: Long,
    val title: String,
    val text: String?,
    val priority: Long?,
    val subItems: List<FaqOpenDto>?
)
