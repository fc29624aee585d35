/*
 * Holds the one-off actions the news view model asks its fragment to perform.
 */
package ru.zensabex.lk.presentation.showcase_news

import ru.zensabex.core.domain.model.news.NewsId

sealed class ShowcaseNewsViewEvent {
    class NavigateOnNews(val newsId: NewsId) : ShowcaseNewsViewEvent()
}
