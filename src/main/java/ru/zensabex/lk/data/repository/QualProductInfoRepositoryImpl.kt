/*
 * Fetches qualified-product info from the dashboard API and keeps the last result in a
 * store-backed property. The result is reused only when the same strategy and fund ids are
 * requested again.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.QualifiedProductInfo
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.domain.repository.QualProductInfoRepository

class QualProductInfoRepositoryImpl(
    private val dashboardApi: DashboardApi,
    private val converter: ResponseConverter,
    store: SimpleStore,
) : QualProductInfoRepository {

    /**
     * Reads back from the store under the same key and yields null if the stored value is missing
     * or is not a QualifiedProductInfo.
     */
    private var qualProductInfo: QualifiedProductInfo? by StoreReadWriteProperty(store, QUALIFIED_PRODUCT_INFO, -1L) { _ ->
        get(QUALIFIED_PRODUCT_INFO) as? QualifiedProductInfo
    }

    /**
     * This key lives only in memory, so a new instance starts with null here. Its first call
     * therefore always refetches, even if the store still holds info.
     */
    private var cachedProductKey: Pair<Any?, Any?>? = null

    override suspend fun getInfo(productId: ProductId): QualifiedProductInfo {
        // The cache holds one product's info and is used only for the productId it was filled
        // for.
        val key = productId.strategyId?.value to productId.fundId?.value
        // For example, strategyId 5 with no fundId gives the key (5, null). A later call that sets
        // a fundId misses the cache and refetches.
        return qualProductInfo?.takeIf { cachedProductKey == key } ?: run {
            val response = dashboardApi.getQualifiedProductInfo(
                strategyId = productId.strategyId?.value,
                fundId = productId.fundId?.value,
            )
            val result = converter.convert<QualifiedProductInfo>(response)
            // Info and key are replaced together so they always describe the same product.
            qualProductInfo = result
            cachedProductKey = key
            return result
        }
    }

    private companion object {
        private const val QUALIFIED_PRODUCT_INFO = "qual_product_info"
    }
}
