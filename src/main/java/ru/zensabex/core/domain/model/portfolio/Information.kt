/*
 * Serializable record of an id, an optional title and its description items.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

data class Information(
    val id: Long,
    val title: String?,
    val descriptions: List<InformationItem>
) : Serializable
