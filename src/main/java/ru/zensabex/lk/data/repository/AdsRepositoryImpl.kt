/*
 * Serves ad products from the ads store first and, on a miss, fetches them through the showcase
 * API and writes the result back into the store. Short lists and full products looked up by
 * ProductId go through call caches. Full products looked up by Long id call the API directly. A
 * short product comes from the store or is built from the full product with toShort.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.product.detail.toShort
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.ShowcaseApi
import ru.zensabex.lk.data.store.AdsStore

class AdsRepositoryImpl(
    private val converter: ResponseConverter,
    private val callCacheStorage: CallCacheStorage,
    private val showcaseApi: ShowcaseApi,
    private val adsStore: AdsStore
): AdsRepository {

    override suspend fun getShortAdsProducts(): List<ShortAdsProduct> {

        val cachedShortAds = adsStore.shortAds

        if (cachedShortAds != null)
            return cachedShortAds

        // This cache is called without a key, unlike the full-product cache below.
        val call = callCacheStorage.adsCallCache
            .joinPreviousOrRun {
                val response = showcaseApi.getAds()
                converter.safeConvertList(response = response)
            }

        adsStore.saveShortAds(ads = call)

        return call
    }

    /**
     * On a store miss, the full product is fetched and then shortened, so the full product also
     * gets cached.
     */
    override suspend fun getShortProduct(id: Long): ShortAdsProduct =
        adsStore.getShortAds(id = AdsId(id))
            ?: getFullAdsProduct(id = id).toShort()

    override suspend fun getShortProduct(id: ProductId): ShortAdsProduct =
        adsStore.getShortAds(id = id)
            ?: getFullAdsProduct(id = id).toShort()

    override suspend fun getFullAdsProduct(id: Long): FullAdsProduct {

        val cachedFullAds = adsStore.getFullAdsProduct(id = AdsId(id))

        if (cachedFullAds != null)
            return cachedFullAds

        // This path uses no call cache, so concurrent misses for the same id each make their own
        // request.
        val response = showcaseApi.getFullAdsProduct(adsId = id)
        val fullAdsProduct = converter.convert(response)

        adsStore.saveFullAdsProduct(product = fullAdsProduct)

        return fullAdsProduct
    }

    override suspend fun getFullAdsProduct(id: ProductId): FullAdsProduct {

        val cachedFullAds = adsStore.getFullAdsProduct(id = id)

        if (cachedFullAds != null)
            return cachedFullAds

        // concurrent requests for the same product share one network call
        val call = callCacheStorage.fullAdsProductCallCache
            .joinPreviousOrRun(key = "full_ads_${id.id}") {
                val result = showcaseApi.getFullAdsProduct(
                    fundId = id.fundId?.value,
                    strategyId = id.strategyId?.value
                )

                converter.convert(result)
            }

        // Every caller that joined the shared call runs this save itself.
        adsStore.saveFullAdsProduct(product = call)

        return call
    }

}
