/*
 * Builds service banners for fixed screen positions and reads a cashback figure from the API,
 * passing both through the shared converter. Every banner getter goes through getBannerNews. It
 * asks the API for one active service banner in the authorized zone, for a given position and an
 * optional fund or strategy. It converts the reply into News, saves the list in NewsStore under a
 * position-and-product key, and maps the first item to a BubbleNewsBanner. The mapping takes the
 * image size from the position and adds a bottom sheet only when the news has a body.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.core.domain.model.news.BubbleInfo
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsPosition
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.core.domain.value_object.BannerBgColor
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.store.NewsStore

class NewsBannersRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val store: NewsStore,
) : NewsBannersRepository {

    override suspend fun getPifExchangeNews(): BubbleNewsBanner =
        getBannerNews(position = NewsPosition.PIF_EXCHANGE)

    /**
     * The id is wrapped as a fund product, so the request carries fundId and sends strategyId as
     * null.
     */
    override suspend fun getPifBanner(fundId: Long): BubbleNewsBanner =
        getBannerNews(
            position = NewsPosition.PIF_PRODUCT_DETAILS,
            productId = ProductId.fund(FundId(fundId)),
        )

    override suspend fun getDuBanner(strategyId: Long): BubbleNewsBanner =
        getBannerNews(
            position = NewsPosition.DU_PRODUCT_DETAILS,
            productId = ProductId.strategy(StrategyId(strategyId)),
        )

    override suspend fun getDuBlockedBanner(): BubbleNewsBanner =
        getBannerNews(position = NewsPosition.DU_PRODUCT_DETAILS_PART_BLOCKED)

    override suspend fun getPositionPartBlockedBanner(): BubbleNewsBanner =
        getBannerNews(position = NewsPosition.POSITION_PART_BLOCKED)

    override suspend fun getPositionBlockedBanner(): BubbleNewsBanner =
        getBannerNews(position = NewsPosition.POSITION_BLOCKED)

    override suspend fun getBannerNews(
        position: NewsPosition,
        productId: ProductId?,
    ): BubbleNewsBanner {
        // A null productId leaves the text "null" as the last key segment, so each position
        // without a product has a single cache entry.
        val cacheKey = "NewsBannersRepositoryImpl_${position.code}_${productId?.id}"

        // Only the first service banner for this position is requested
        val newsBanner = api.getNews(
            zone = NewsZone.AUTH.code,
            newsTypeId = NewsTypeId.SERVICE_BANNER.code.toString(),
            count = 1L,
            startIndex = 0L,
            position = position.code,
            fundId = productId?.fundId?.toString(),
            strategyId = productId?.strategyId?.toString(),
            active = true,
        )

        val news: List<News> = converter.convert(newsBanner)
        // The list is stored before mapping, so an empty reply is still cached, and first() on the
        // next line then throws NoSuchElementException.
        store.saveNewsByKey(key = cacheKey, news = news)
        return news.first().toBanner(position)
    }

    override suspend fun getYandexCashback(
        productId: ProductId,
        amount: Double,
    ): Long? {
        // amount.toLong() drops the fraction, so 1499.99 is sent as 1499. The product's fund or
        // strategy value is sent as text and the other one is null.
        val yandexCashback = api.getYandexCashback(
            fundId = productId.fundId?.value?.toString(),
            strategyId = productId.strategyId?.value?.toString(),
            amount = amount.toLong()
        )

        return converter.convert(yandexCashback)
    }

    private fun News.toBanner(position: NewsPosition): BubbleNewsBanner {
        // A missing description becomes an empty string, and a missing banner colour falls back to
        // BannerBgColor(11).
        val bubbleInfo = BubbleInfo(
            description = this.description.orEmpty(),
            imageUrl = images.preview,
            backRoundColor = this.bannerInfo?.bgColor ?: BannerBgColor(11),
            imageSize = position.toImageSize()
        )

        // takeIf yields null when the body is empty, so such banners carry no bottom sheet.
        val sheetInfo = BottomSheetInfo(
            title = this.bannerInfo?.title,
            textContent = TextContent.Html(this.body.raw),
            buttonText = this.bannerInfo?.buttonText,
        ).takeIf {
            body.isNotEmpty
        }

        return BubbleNewsBanner(
            bubbleInfo = bubbleInfo,
            bottomSheetInfo = sheetInfo,
            newsId = id,
        )

    }

    /**
     * The six listed detail, profile and blocked positions get 24. Any other position, such as
     * PIF_EXCHANGE or PIF_PRODUCT_DETAILS, gets 42.
     */
    private fun NewsPosition.toImageSize(): Int = when (this) {
        NewsPosition.DU_PRODUCT_DETAILS,
        NewsPosition.PROFILE,
        NewsPosition.DU_PRODUCT_DETAILS_PART_BLOCKED,
        NewsPosition.POSITION_PART_BLOCKED,
        NewsPosition.DU_PRODUCT_DETAILS_FULL_BLOCKED,
        NewsPosition.POSITION_BLOCKED,
            -> 24

        else -> 42
    }
}
