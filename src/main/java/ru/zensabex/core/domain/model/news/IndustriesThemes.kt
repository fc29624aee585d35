/*
 * Serializable industry theme with a numeric id and a name; as a data class, its equality compares
 * both fields.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

data class IndustriesThemes(
    val id: Long,
    val name: String,
) : Serializable
