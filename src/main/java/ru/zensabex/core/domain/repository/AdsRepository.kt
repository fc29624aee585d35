/*
 * Declares suspend lookups for advertised products, in a detailed full form or a short form, each
 * reachable by a typed ProductId or a raw Long id.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct

interface AdsRepository {

    suspend fun getFullAdsProduct(id: ProductId): FullAdsProduct

    suspend fun getFullAdsProduct(id: Long): FullAdsProduct

    /**
     * Returns the whole short list; it takes no paging or filter parameters.
     */
    suspend fun getShortAdsProducts(): List<ShortAdsProduct>

    suspend fun getShortProduct(id: Long): ShortAdsProduct

    suspend fun getShortProduct(id: ProductId): ShortAdsProduct
}
