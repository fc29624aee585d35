/*
 * Turns the first showcase-payment news item for a product into a PurchaseBanner, or returns null
 * when there is none. A guest picks the unauthenticated news zone, and replenishing picks the
 * replenish position instead of purchase.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.BottomSheetInfo
import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.news.NewsPosition
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.NewsRepository

class GetPurchaseBannerInteractor(
    private val newsRepository: NewsRepository,
) {

    suspend operator fun invoke(
        isReplenish: Boolean,
        isGuestZone: Boolean,
        productId: ProductId,
    ): PurchaseBanner? {
        val newsZone = if (isGuestZone) NewsZone.UNAUTH else NewsZone.AUTH
        val newsPosition = if (isReplenish) NewsPosition.REPLENISH else NewsPosition.PURCHASE
        // A failed news request is swallowed and treated like an empty result, so the caller gets
        // null instead of an exception. Only the first returned item is used.
        val bannerNews = runCatching {
            newsRepository.getPurchaseBannerNews(
                productId = productId,
                zone = newsZone,
                type = NewsTypeId.SHOWCASE_PAYMENT,
                position = newsPosition,
            )
        }.getOrNull()?.firstOrNull()
        // Description falls back to an empty string. The bottom sheet's button and title fields
        // stay null when bannerInfo is missing.
        return if (bannerNews == null) null else {
            PurchaseBanner(
                id = bannerNews.id,
                title = bannerNews.name,
                description = bannerNews.description ?: "",
                image = bannerNews.images.mobilePreview,
                bottomInfo = BottomSheetInfo(
                    image = bannerNews.images.mobile,
                    buttonText = bannerNews.bannerInfo?.buttonText,
                    title = bannerNews.bannerInfo?.title,
                    buttonActionType = bannerNews.bannerInfo?.buttonActionType,
                    content = bannerNews.body,
                )
            )
        }
    }
}
