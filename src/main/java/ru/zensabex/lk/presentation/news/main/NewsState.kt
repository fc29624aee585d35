/*
 * Holds the selected tab, NEWS by default, and the offered tabs, empty by default.
 */
package ru.zensabex.lk.presentation.news.main

import ru.zensabex.core.domain.model.news.NewsTabId

data class NewsState(
    val tabId: NewsTabId = NewsTabId.NEWS,
    val tabsList: List<NewsTabId> = emptyList()
)
