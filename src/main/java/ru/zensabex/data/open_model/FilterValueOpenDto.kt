/*
 * Serializable pair of a Long id and a non-null name string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FilterValueOpenDto (
    val id: Long,
    val name: String,
)
