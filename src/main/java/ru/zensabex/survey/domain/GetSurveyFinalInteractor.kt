/*
 * Loads the content a finished survey shows next: either a news item or the matching ads products,
 * depending on the kind of final item. Results come back as a pair in which at most one side is
 * filled.
 */
package ru.zensabex.survey.domain

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.survey.SurveyFinalItem
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.NewsRepository

class GetSurveyFinalInteractor(
    private val newsRepository: NewsRepository,
    private val adsRepository: AdsRepository,
) {

    /**
     * A null item or any other subtype gives null to null; a products item with no matches gives
     * an empty list, not null.
     */
    suspend fun invoke(items: SurveyFinalItem?): Pair<List<ShortAdsProduct>?, News?> =
        when (items) {
            is SurveyFinalItem.NewsItem -> null to loadNews(items.newsId)
            is SurveyFinalItem.ProductsItem -> loadProducts(items.products) to null
            else -> null to null
        }


    private suspend fun loadProducts(products: List<ProductId>): List<ShortAdsProduct> {
        // Fetches every short product, then keeps those whose identifier is in the requested ids,
        // so the order follows the repository, not the request.
        return adsRepository.getShortAdsProducts().filter {
            it.identifier in products
        }
    }

    private suspend fun loadNews(newsId: NewsId): News {
        return newsRepository.getNewsById(newsId)
    }
}
