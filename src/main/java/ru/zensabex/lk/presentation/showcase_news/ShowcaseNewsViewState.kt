/*
 * Holds an immutable snapshot of the news loaded so far, together with the paging flags and the
 * ISIN cached for later pages.
 */
package ru.zensabex.lk.presentation.showcase_news

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.news.NewsPreview

data class ShowcaseNewsViewState(
    val allNews: List<NewsPreview>,
    val pageNumber: Int = 0,
    val isLastPage: Boolean = false,
    val showLoading: Boolean = true,
    val isin: String? = null,
) {
    /**
     * Computed once at construction; groupBy keeps the order in which dates first appear and the
     * order of items within each date.
     */
    val mappedNews: Map<LocalDate, List<NewsPreview>> = allNews.groupBy { it.publishDate }
}
