/*
 * Keeps ad products in memory: a short list replaced as a whole, plus full products indexed twice,
 * by product id and by ad id. Short lookups prefer a cached full product converted through toShort
 * and only fall back to searching the list, so a saved full product takes precedence over the list
 * entry.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.product.detail.toShort

internal class InMemoryAdsStore : AdsStore {

    private var cache: List<ShortAdsProduct>? = null

    // кеш исходя из идентификатора продукта
    private var fullProductId: MutableMap<ProductId, FullAdsProduct> = mutableMapOf()

    // кеш исходя из идентификатора рекламы
    private var fullAdsId: MutableMap<AdsId, FullAdsProduct> = mutableMapOf()

    override val shortAds: List<ShortAdsProduct>?
        get() = cache

    override fun getShortAds(id: ProductId): ShortAdsProduct? {
        // Falls back to a linear search of the list when no full product is cached for this id;
        // returns null if the list was never saved.
        return fullProductId[id]?.toShort() ?: shortAds?.find { it.identifier == id }
    }

    override fun getShortAds(id: AdsId): ShortAdsProduct? {
        return fullAdsId[id]?.toShort() ?: shortAds?.find { it.id == id }
    }

    override fun saveShortAds(ads: List<ShortAdsProduct>) {
        cache = ads
    }

    override fun getFullAdsProduct(id: ProductId): FullAdsProduct? {
        return fullProductId[id]
    }

    override fun getFullAdsProduct(id: AdsId): FullAdsProduct? {
        return fullAdsId[id]
    }

    /**
     * Writes to both maps so either lookup overload finds the product.
     */
    override fun saveFullAdsProduct(product: FullAdsProduct) {
        fullProductId[product.identifier] = product
        fullAdsId[product.id] = product
    }

    override fun clear() {
        cache = null
        fullAdsId.clear()
        fullProductId.clear()
    }

}
