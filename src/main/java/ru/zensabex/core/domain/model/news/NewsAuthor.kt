package ru.zensabex.core.domain.model.news

import java.io.Serializable

/**
 * Автор новости
 */
data class NewsAuthor(
    val id: String,
    val name: String? = null,
    val image: String? = null,
    val description: String? = null,
    val position: String? = null,
) : Serializable
