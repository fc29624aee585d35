/*
 * Retrofit endpoints of the dashboard service: the ads list, one full ads product, the
 * trust-management showcase offer and the promo screens. Each call returns the Retrofit Response,
 * so callers can check the HTTP status and error body themselves.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.zensabex.lk.data.network.dto.ShowcasePromoScreensDto
import ru.zensabex.lk.data.network.dto.products.ShortAdsProductDto
import ru.zensabex.lk.data.network.dto.products.detail.FullAdsProductDto
import ru.zensabex.lk.data.network.dto.showcase.IduOfferDto

/**
 * In getFullAdsProduct, Retrofit leaves out any query parameter whose value is null. Callers set
 * only the ID (ideaId, fundId or strategyId) that names the product they want.
 */
interface ShowcaseApi {

    // Get ads
    @GET("dashboard-service/ads")
    suspend fun getAds(): Response<List<ShortAdsProductDto>>

    // Get full ads products
    @GET("dashboard-service/product")
    suspend fun getFullAdsProduct(
        @Query("ideaId") adsId: Long? = null,
        @Query("fundId") fundId: Long? = null,
        @Query("strategyId") strategyId: Long? = null
    ): Response<FullAdsProductDto>

    // Get showcase idu
    @GET("dashboard-service/showcase-idu")
    suspend fun getShowcaseIdu(): Response<IduOfferDto>

    // Get showcase screen
    @GET("dashboard-service/show-case-screen")
    suspend fun getShowcaseScreen(): Response<ShowcasePromoScreensDto>
}
