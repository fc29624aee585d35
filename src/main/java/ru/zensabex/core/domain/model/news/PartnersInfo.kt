/*
 * Holds partner source data for a news item; themes default to an empty list.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

data class PartnersInfo(
    val sourceName: String,
    val themes: List<IndustriesThemes> = listOf(),
    val isFlashNews: Boolean
) : Serializable
