/*
 * Chooses the news screen state from the news type once the news arrives, then reports analytics
 * and starts the product load.
 */
package ru.zensabex.lk.presentation.news.details

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsTypeId

/**
 * Обработчик успешной загрузки новости.
 */
internal fun NewsDetailsViewModel.onNewsLoaded(result: Result<News>) {
    result.onSuccess { news ->
        when (news.newsTypeId) {
            NewsTypeId.COLLECTIONS -> {
                // This branch sets no state itself and leaves it to loadCollection.
                loadCollection(news)
            }
            NewsTypeId.CERTIFICATE -> {
                // Certificate news is always shown as purchasable and carries the current certId.
                setState(NewsDetailsViewState.ShowNews(
                    news = news,
                    isPurchaseAvailable = true,
                    certId = certId,
                ))
            }
            else -> {
                state = NewsDetailsViewState.ShowNews(news = news)
            }
        }

        // аналитика
        newsAndMediaAnalytics.onNewsOpen(news)
        clientNewsAnalyticsFlow.onNewsDetailLoaded(news)

        // Runs for every news type, collections included, after the analytics calls.
        loadProducts(news)
    }
}
