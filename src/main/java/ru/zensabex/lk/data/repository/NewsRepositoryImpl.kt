package ru.zensabex.lk.data.repository

import android.net.Uri
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsPosition
import ru.zensabex.core.domain.model.news.NewsPreview
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.model.news.getStringCode
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.store.NewsPreviewStore
import ru.zensabex.lk.data.store.NewsStore

/**
 * Cache-first repository. Each cached method builds a string key from the request parameters, so
 * different parameters are stored as separate entries.
 */
class NewsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val store: NewsStore,
    private val newsPreviewStore: NewsPreviewStore,
    private val callCache: CallCacheStorage,
    private val fileStorage: FileStorage
) : NewsRepository {

    /**
     * Checks the local store first and calls the network only on a miss. The fetched item is
     * saved, so later calls for the same id skip the request.
     */
    override suspend fun getNewsById(newsId: NewsId): News? {
        val storeNews = store.getNewsById(newsId)
        if (storeNews != null) return storeNews

        val response = api.getSingleNews(newsId.id)
        val result: News = converter.convert(response)
        store.saveNews(result)
        return result
    }

    /**
     * Not cached: every call goes to the network. A product without a strategy or fund id sends
     * null for that filter.
     */
    override suspend fun getPurchaseBannerNews(
        productId: ProductId,
        zone: NewsZone,
        type: NewsTypeId,
        position: NewsPosition
    ): List<News> {
        val strategyId: String? = productId.strategyId?.value?.toString()
        val fundId: String? = productId.fundId?.value?.toString()
        val response = api.getNews(
            zone = zone.code,
            newsTypeId = type.code.toString(),
            position = position.code,
            fundId = fundId,
            strategyId = strategyId
        )
        return converter.convert(response)
    }

    override suspend fun getNewsPdf(newsId: NewsId): Uri {
        // The file name comes from the id alone, so the downloaded PDF is reused for every later
        // call. For example, id 42 gives "news_42.pdf".
        val fileName = "news_${newsId.id}.pdf"
        val savedFile = fileStorage.getFile(fileName)
        if (savedFile != null) return savedFile

        val response = api.getNewsPdf(newsId.id)
        return fileStorage.saveFile(response, fileName)
    }

    override suspend fun getAllNews(
        newsTypes: List<NewsTypeId>,
        fundIds: List<FundId>,
        strategyIds: List<StrategyId>,
        pageNumber: Int,
        pageSize: Int
    ): List<NewsPreview> {
        // Empty filter lists join to "", which leaves empty segments in the key and the request.
        val newsTypeIds = newsTypes.joinToString(",") { it.code.toString() }
        val fundIdsParam = fundIds.joinToString(",") { it.value.toString() }
        val strategyIdsParam = strategyIds.joinToString(",") { it.value.toString() }
        // Page, size and every filter are part of the key, so each page and filter combination is
        // cached on its own. For example, page 0, size 10, type codes 1 and 3, no funds or
        // strategies gives "AllNews_0_10_1,3__".
        val key = "AllNews_${pageNumber}_${pageSize}_${newsTypeIds}_${fundIdsParam}_${strategyIdsParam}"
        // Only a null lookup triggers a request. A cached empty list is non-null and is returned
        // as a hit.
        return newsPreviewStore.getNewsByKey(key) ?: run {
            val response = api.getPreviewNews(
                newsTypeId = newsTypeIds,
                fundIds = fundIdsParam,
                strategyIds = strategyIdsParam,
                count = pageSize.toLong(),
                startIndex = pageNumber.toLong()
            )
            val result: List<NewsPreview> = converter.convert(response)
            newsPreviewStore.saveNewsByKey(key, result)
            result
        }
    }

    override suspend fun getRecentNews(
        productId: ProductId
    ): NewsPreview? {
        val key = "RecentFundProductNews_${productId.id}"
        val storeNews = newsPreviewStore.getNewsByKey(key)
        // A stored entry under this key must hold at least one item, because first() throws on an
        // empty list.
        return if (storeNews != null) {
            storeNews.first()
        } else {
            val newsTypeIds = "${NewsTypeId.REPORTS.code}, ${NewsTypeId.NEWS.code}, ${NewsTypeId.ANALYTICS.code}"
            val fundId = productId.fundId?.value?.toString()
            val strategyIds = productId.strategyId?.value?.toString()
            val response = api.getPreviewNews(
                newsTypeId = newsTypeIds,
                fundIds = fundId,
                strategyIds = strategyIds,
                count = 1L,
                startIndex = 0L
            )
            val result: List<NewsPreview> = converter.convert(response)
            // Nothing is saved when the response is empty, so the next call asks the server again.
            val firstNews: NewsPreview? = result.firstOrNull()
            if (firstNews != null)
                newsPreviewStore.saveNews(firstNews)
            firstNews
        }
    }

    override suspend fun getAllAuthorNews(
        authorIds: String?
    ): List<NewsPreview> {
        // A null authorIds turns into the text "null" in the key.
        val key = "AllAuthorNews_authorIds_${authorIds}"
        return newsPreviewStore.getNewsByKey(key) ?: run {
            val response = api.getPreviewNews(authorIds = authorIds)
            val result: List<NewsPreview> = converter.convert(response)
            newsPreviewStore.saveNewsByKey(key, result)
            result
        }
    }

    override suspend fun getByType(
        type: NewsTypeId,
        zone: NewsZone
    ): List<News> {
        // Results are cached per type code and zone pair.
        val key = "news_${type.code}_${zone.code}"
        return store.getNewsByKey(key) ?: run {
            val response = api.getNews(
                newsTypeId = type.getStringCode(),
                zone = zone.code
            )
            val result: List<News> = converter.convert(response)
            store.saveNewsByKey(key, result)
            result
        }
    }

    override suspend fun getShowcaseCollectionsNews(zone: NewsZone): List<News> {
        val key = "ShowcaseCollectionsNews_${zone.code}"
        return store.getNewsByKey(key) ?: run {
            val response = api.getNews(
                newsTypeId = NewsTypeId.COLLECTIONS.getStringCode(),
                zone = zone.code
            )
            // Only COLLECTIONS items are kept, even if the response holds other types. The
            // filtered list is what gets cached.
            val result: List<News> = converter.convert<List<News>>(response)
                .filter { it.newsTypeId == NewsTypeId.COLLECTIONS }
            store.saveNewsByKey(key, result)
            result
        }
    }

    override suspend fun getProductIdeas(zone: NewsZone): List<News> {
        val key = "ProductIdeas_${zone.code}"
        return store.getNewsByKey(key) ?: run {
            // The store is checked before callCache, so a store hit never reaches the shared call.
            // Saving happens inside the block.
            callCache.productIdeasNews.joinPreviousOrRun {
                val response = api.getNews(
                    newsTypeId = NewsTypeId.PRODUCTS_IDEA.getStringCode(),
                    zone = zone.code
                )
                val result: List<News> = converter.convert<List<News>>(response)
                    .filter { it.newsTypeId == NewsTypeId.PRODUCTS_IDEA }
                store.saveNewsByKey(key, result)
                result
            }
        }
    }

    override suspend fun getBanners(zone: NewsZone): List<News> {
        val key = "NewsBanners_${zone.code}"
        return store.getNewsByKey(key) ?: run {
            val response = api.getNews(
                newsTypeId = NewsTypeId.BANNER.getStringCode(),
                zone = zone.code
            )
            // copied into a new list before caching
            val result: List<News> = converter.convert<List<News>>(response)
                .map { it }
            store.saveNewsByKey(key, result)
            result
        }
    }

    /**
     * Not cached. A null authZone sends a null zone, and only the first returned item is used, or
     * null when the list is empty.
     */
    override suspend fun getPromoNews(
        productId: ProductId,
        position: NewsPosition,
        authZone: NewsZone?
    ): News? {
        val fundId = productId.fundId?.value?.toString()
        val strategyIds = productId.strategyId?.value?.toString()
        val response = api.getNews(
            zone = authZone?.code,
            position = position.code,
            fundId = fundId,
            strategyId = strategyIds,
            newsTypeId = NewsTypeId.PROMO.code.toString()
        )
        return converter.convert<List<News>>(response).firstOrNull()
    }

    override suspend fun getIsinNews(
        isin: String?,
        pageNumber: Int,
        pageSize: Int
    ): List<NewsPreview> {
        // A null isin becomes "null" in the key, so all isin-less pages share that text.
        val key = "ISIN_${pageNumber}_${pageSize}_${isin}"
        return newsPreviewStore.getNewsByKey(key) ?: run {
            val newsTypeId = NewsTypeId.NEWS.code.toString()
            val response = api.getPreviewNews(
                newsTypeId = newsTypeId,
                publicationTypeIds = "1,2",
                isin = isin,
                count = pageSize.toLong(),
                startIndex = pageNumber.toLong()
            )
            val result: List<NewsPreview> = converter.convert(response)
            newsPreviewStore.saveNewsByKey(key, result)
            result
        }
    }

    override suspend fun getShowcaseNews(
        productId: ProductId,
        pageNumber: Int,
        pageSize: Int,
        isin: String?
    ): List<NewsPreview> {
        val key = "getShowcaseNews_${pageNumber}_${pageSize}_${productId}"
        return newsPreviewStore.getNewsByKey(key) ?: run {
            val newsTypes = listOf(NewsTypeId.NEWS, NewsTypeId.REPORTS, NewsTypeId.ANALYTICS)
                .joinToString(",") { it.code.toString() }
            val fundIds = productId.fundId?.toString()
            val strategyIds = productId.strategyId?.toString()
            val response = api.getPreviewNews(
                newsTypeId = newsTypes,
                fundIds = fundIds,
                strategyIds = strategyIds,
                isin = isin,
                publicationTypeIds = "1,2",
                count = pageSize.toLong(),
                startIndex = pageNumber.toLong()
            )
            val result: List<NewsPreview> = converter.convert(response)
            newsPreviewStore.saveNewsByKey(key, result)
            result
        }
    }

    /**
     * Not cached. Returns the first match, or null when the response list is empty.
     */
    override suspend fun getNewsAboutStrategy(
        strategyId: StrategyId,
        type: NewsTypeId,
        zone: NewsZone
    ): News? {
        val response = api.getNews(
            newsTypeId = type.getStringCode(),
            zone = zone.code,
            strategyId = strategyId.value.toString()
        )
        return converter.convert<List<News>>(response).firstOrNull()
    }
}
