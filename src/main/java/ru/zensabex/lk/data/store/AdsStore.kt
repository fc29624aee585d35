/*
 * Contract for a cache of ad products in two forms, a short list saved as a whole and full
 * products saved one by one, each readable by product id or by ad id.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.data.store.Store

interface AdsStore : Store {

    val shortAds: List<ShortAdsProduct>?

    fun getShortAds(id: ProductId): ShortAdsProduct?

    fun getShortAds(id: AdsId): ShortAdsProduct?

    fun saveShortAds(ads: List<ShortAdsProduct>)


    fun getFullAdsProduct(id: ProductId): FullAdsProduct?

    fun getFullAdsProduct(id: AdsId): FullAdsProduct?

    fun saveFullAdsProduct(product: FullAdsProduct)

}
