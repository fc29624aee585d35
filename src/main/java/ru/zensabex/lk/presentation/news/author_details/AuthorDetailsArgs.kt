/*
 * Wraps the author so it can be passed between screens as Serializable.
 */
package ru.zensabex.lk.presentation.news.author_details

import java.io.Serializable

import ru.zensabex.core.domain.model.news.NewsAuthor

data class AuthorDetailsArgs(val author: NewsAuthor) : Serializable
