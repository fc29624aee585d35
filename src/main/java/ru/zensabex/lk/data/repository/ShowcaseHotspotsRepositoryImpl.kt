/*
 * Serves showcase hotspot data, caching it in a store-backed property and running the network
 * fetch through a call cache. Each fetched or locally adjusted value is written to that property
 * and emitted to the hotspot state flow. Viewing a product or reading an offer therefore lowers
 * the count without a new request.
 */
package ru.zensabex.lk.data.repository

import kotlinx.coroutines.flow.Flow
import ru.zensabex.core.domain.model.ShowcaseNewProductsHotspot
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.store.HotspotStateFlowStore

class ShowcaseHotspotsRepositoryImpl(
    private val dashboardApi: DashboardApi,
    private val converter: ResponseConverter,
    private val callCacheStorage: CallCacheStorage,
    store: SimpleStore,
    private val stateFlowStore: HotspotStateFlowStore,
) : ShowcaseHotspotsInfoRepository {

    /**
     * Reads and writes go through the store under one fixed key, so the value set by a fetch or by
     * updateTotal is what later calls see.
     */
    private var hotspotCache: ShowcaseNewProductsHotspot? by StoreReadWriteProperty(
        store,
        "HotspotInfoRepositoryImpl_hotspot",
        -1L,
        { get("HotspotInfoRepositoryImpl_hotspot") as? ShowcaseNewProductsHotspot },
    )

    override fun getHotspotCountFlow(): Flow<ShowcaseNewProductsHotspot> = stateFlowStore.hotspotInfo

    override suspend fun getHotspotInformation(): ShowcaseNewProductsHotspot {
        // A non-null cached value returns at once, so no network refresh happens while it is set.
        hotspotCache?.let { return it }

        return callCacheStorage.hotspots.joinPreviousOrRun {
            val result = dashboardApi.getHotspots()
            val res = converter.convert(result) as ShowcaseNewProductsHotspot
            stateFlowStore.hotspotInfo.emit(res)
            hotspotCache = res
            res
        }
    }

    override suspend fun productViewed(productId: ProductId) {
        updateTotal(productId)
    }

    override suspend fun markOfferRead(offerId: Long) {
        updateTotal()
    }

    // Decrements the hotspot counter and drops the given product from the list
    private suspend fun updateTotal(productToExclude: ProductId? = null) {
        val info = getHotspotInformation()

        // With the default null every product is kept, since no element equals null; markOfferRead
        // relies on this and only lowers the total.
        val list = info.products.filter { it != productToExclude }

        // The total is clamped at zero, so decrementing an empty count, as in 0 - 1, stays 0.
        val updated = info.copy(
            total = maxOf(0, info.total - 1),
            products = list
        )

        hotspotCache = updated
        stateFlowStore.hotspotInfo.emit(updated)
    }
}
