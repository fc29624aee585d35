/*
 * Finds the final-replenish info for a product in a list fetched from the CDN once and then kept
 * in a store-backed property.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.network.CdnApi
import ru.zensabex.lk.domain.model.FinalReplenishInfo
import ru.zensabex.lk.domain.repository.FinalReplenishRepository

class FinalReplenishRepositoryImpl(
    private val cdnApi: CdnApi,
    private val converter: ResponseConverter,
    store: SimpleStore
) : FinalReplenishRepository {

    /**
     * Keeps only the FinalReplenishInfo items of the stored list, so a missing or non-list value
     * reads as null.
     */
    private var finalReplenishInfoCache: List<FinalReplenishInfo>? by
        StoreReadWriteProperty<List<FinalReplenishInfo>>(store, store.getKey("finalReplenishInfo"), -1L) { key ->
            (get(key) as? List<*>)?.filterIsInstance<FinalReplenishInfo>()
        }

    override suspend fun getFinalReplenishInfo(id: ProductId): FinalReplenishInfo? {
        // On a cache miss the whole list is fetched and stored before searching. The first entry
        // whose productsIds contains the id wins, and no match gives null.
        return (finalReplenishInfoCache ?: converter.convertList<FinalReplenishInfo>(cdnApi.getFinalReplenishInfo()).also {
            finalReplenishInfoCache = it
        }).firstOrNull { id in it.productsIds }
    }
}
