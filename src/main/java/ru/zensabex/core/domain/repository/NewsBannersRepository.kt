/*
 * Declares suspend fetches of BubbleNewsBanner values for news positions, strategies, funds and
 * blocked states. It also declares a cashback amount lookup.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.news.NewsPosition
import ru.zensabex.core.domain.model.product.ProductId

interface NewsBannersRepository {

    /**
     * productId defaults to null, so a banner can be requested by position alone.
     */
    suspend fun getBannerNews(
        position: NewsPosition,
        productId: ProductId? = null
    ): BubbleNewsBanner

    suspend fun getDuBanner(strategyId: Long): BubbleNewsBanner

    suspend fun getDuBlockedBanner(): BubbleNewsBanner

    suspend fun getPifBanner(fundId: Long): BubbleNewsBanner

    suspend fun getPifExchangeNews(): BubbleNewsBanner

    suspend fun getPositionBlockedBanner(): BubbleNewsBanner

    suspend fun getPositionPartBlockedBanner(): BubbleNewsBanner

    /**
     * Returns a nullable Long for a product and a Double amount, so callers must handle null.
     */
    suspend fun getYandexCashback(productId: ProductId, amount: Double): Long?
}
