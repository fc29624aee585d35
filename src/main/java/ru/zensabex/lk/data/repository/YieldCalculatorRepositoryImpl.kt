/*
 * Loads the yield calculator data for a product and caches it in SimpleStore under a key built
 * from the product id. Only a cache miss calls DashboardApi, and the converted response is then
 * stored for later calls.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.YieldCalculatorData
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.domain.repository.YieldCalculatorRepository

class YieldCalculatorRepositoryImpl(
    private val dashboardApi: DashboardApi,
    private val converter: ResponseConverter,
    private val store: SimpleStore,
) : YieldCalculatorRepository {

    override suspend fun getData(productId: ProductId): YieldCalculatorData {
        val key = store.getKey(STORE_KEY, productId.id)
        // A missing entry, or an entry of another type, fails the safe cast, so the code falls
        // through to a network fetch.
        return (store.get(key) as? YieldCalculatorData) ?: run {
            val response = dashboardApi.getYieldCalculatorData(
                strategyId = productId.strategyId?.value,
                fundId = productId.fundId?.value,
            )
            // The store is written only after conversion returns, so an exception from the call or
            // the conversion leaves the cache unchanged.
            converter.convert<YieldCalculatorData>(response).also {
                store.set(key, it)
            }
        }
    }

    private companion object {
        const val STORE_KEY = "calculator_data"
    }
}
