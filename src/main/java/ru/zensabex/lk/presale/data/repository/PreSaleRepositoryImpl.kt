/*
 * Loads sale reasons from the API, converts the response into a list and caches it in the store
 * under a key built from the product id, so repeat calls for the same product skip the network.
 */
package ru.zensabex.lk.presale.data.repository

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.presale.data.network.PreSaleApi
import ru.zensabex.lk.presale.domain.model.SaleReason
import ru.zensabex.lk.presale.domain.repository.PreSaleRepository

class PreSaleRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: PreSaleApi,
    private val store: SimpleStore
) : PreSaleRepository {

    override suspend fun getReasons(specProductId: SpecProductId): List<SaleReason> {
        // Cached per product; the request itself is product-independent
        val key = "PreSaleRepositoryImpl_getReasons_$specProductId"
        @Suppress("UNCHECKED_CAST")
        store.get(key)?.let { return it as List<SaleReason> }
        val list = converter.safeConvertList(api.getSaleReasons())
        store.set(key, list)
        return list
    }
}
