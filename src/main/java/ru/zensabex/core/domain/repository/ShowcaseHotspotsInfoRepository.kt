/*
 * Declares tracking of showcase new-product hotspots: marking an offer read by id or a product
 * viewed, reading the hotspot state once, or observing it as a Flow.
 */
package ru.zensabex.core.domain.repository

import kotlinx.coroutines.flow.Flow

import ru.zensabex.core.domain.model.ShowcaseNewProductsHotspot
import ru.zensabex.core.domain.model.product.ProductId

interface ShowcaseHotspotsInfoRepository {
    suspend fun markOfferRead(offerId: Long)
    suspend fun productViewed(productId: ProductId)
    suspend fun getHotspotInformation(): ShowcaseNewProductsHotspot
    fun getHotspotCountFlow(): Flow<ShowcaseNewProductsHotspot>
}
