/*
 * Holds the author shown on screen together with the news list state, which starts as Loading.
 */
package ru.zensabex.lk.presentation.news.author_details

import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListState

data class AuthorDetailViewState(
    val author: NewsAuthor,
    val newsListState: NewsListState = NewsListState.Loading
)
