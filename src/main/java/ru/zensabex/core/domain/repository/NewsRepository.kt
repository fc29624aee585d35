/*
 * Declares suspend queries for news previews and full news items, plus a PDF Uri for each news id.
 * The queries filter by zone, type, author, product, strategy, fund or ISIN. The paged calls take
 * pageNumber and pageSize together.
 */
package ru.zensabex.core.domain.repository

import android.net.Uri

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsPosition
import ru.zensabex.core.domain.model.news.NewsPreview
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId

interface NewsRepository {

    /**
     * authorIds is a single nullable String, not a list.
     */
    suspend fun getAllAuthorNews(authorIds: String?): List<NewsPreview>

    /**
     * Filters by three lists at once, news types, funds and strategies, and pages the result.
     */
    suspend fun getAllNews(
        newsTypes: List<NewsTypeId>,
        fundIds: List<FundId>,
        strategyIds: List<StrategyId>,
        pageNumber: Int,
        pageSize: Int
    ): List<NewsPreview>

    suspend fun getBanners(zone: NewsZone): List<News>

    suspend fun getByType(type: NewsTypeId, zone: NewsZone): List<News>

    /**
     * isin is nullable here and in getShowcaseNews.
     */
    suspend fun getIsinNews(
        isin: String?,
        pageNumber: Int,
        pageSize: Int
    ): List<NewsPreview>

    /**
     * The result is nullable, unlike getNewsById, which declares a non-null News.
     */
    suspend fun getNewsAboutStrategy(
        strategyId: StrategyId,
        type: NewsTypeId,
        zone: NewsZone
    ): News?

    suspend fun getNewsById(newsId: NewsId): News

    /**
     * Returns a non-null Uri, unlike FileRepository.getPdfUri, which may return null.
     */
    suspend fun getNewsPdf(newsId: NewsId): Uri

    suspend fun getProductIdeas(zone: NewsZone): List<News>

    /**
     * authZone is nullable, whereas the other zone-based calls require a zone; the result is
     * nullable too.
     */
    suspend fun getPromoNews(productId: ProductId, position: NewsPosition, authZone: NewsZone?): News?

    suspend fun getPurchaseBannerNews(
        productId: ProductId,
        zone: NewsZone,
        type: NewsTypeId,
        position: NewsPosition
    ): List<News?>

    /**
     * Returns at most one preview for the product, or null.
     */
    suspend fun getRecentNews(productId: ProductId): NewsPreview?

    suspend fun getShowcaseCollectionsNews(zone: NewsZone): List<News>

    suspend fun getShowcaseNews(
        productId: ProductId,
        pageNumber: Int,
        pageSize: Int,
        isin: String?
    ): List<NewsPreview>
}
