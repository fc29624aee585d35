/*
 * Serializable wrapper that carries only a Long id, with no name.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FilterValuePostOpenDto (
    val id: Long,
)
