/*
 * Pairs a news id with its name, and data class equality compares both.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.news.NewsId

data class ShortNews(
    val id: NewsId,
    val name: String
) : Serializable
