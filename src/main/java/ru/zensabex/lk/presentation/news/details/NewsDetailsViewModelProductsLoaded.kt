/*
 * Sends a successfully loaded product list to a handler chosen by the news type; other types and
 * failed results do nothing.
 */
package ru.zensabex.lk.presentation.news.details

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.product.ShortAdsProduct

/**
 * Обработчик успешной загрузки списка продуктов.
 */
internal fun NewsDetailsViewModel.onProductsLoaded(
    result: Result<List<ShortAdsProduct>>,
    news: News,
) {
    result.onSuccess { products ->
        when (news.newsTypeId) {
            NewsTypeId.MARKET_COMMENT -> onInvestIdeaProductLoaded(news, products)
            NewsTypeId.INVEST_IDEAS -> onProductIdeaLoaded(news, products)
            // The media types pass only the products, without the news.
            NewsTypeId.PDF, NewsTypeId.VIDEO, NewsTypeId.AUDIO -> onProductLoaded(products)
            else -> Unit
        }
    }
}
