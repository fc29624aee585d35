/*
 * Turns a successful product-collection load into the news screen state, sending collection
 * analytics first; a failed result is ignored here.
 */
package ru.zensabex.lk.presentation.news.details

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.product.ShortAdsProduct

/**
 * Обработчик успешной загрузки коллекции продуктов.
 */
internal fun NewsDetailsViewModel.onCollectionLoaded(
    result: Result<List<ShortAdsProduct>>,
    news: News,
) {
    result.onSuccess { products ->
        analytics.showCollectionNews(news, products.map { it.analyticsProduct })
        val isPurchaseAvailable = isPurchaseAvailable(products)
        // The whole state is replaced, so the shown products and the purchase flag come from the
        // same loaded list.
        state = NewsDetailsViewState.ShowNews(
            news = news,
            adsProducts = products,
            isPurchaseAvailable = isPurchaseAvailable,
        )
    }
}
