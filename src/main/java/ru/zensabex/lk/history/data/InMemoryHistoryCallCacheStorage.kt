/*
 * Supplies that cache from a single process-wide object that owns one in-memory cache of portfolio
 * operations.
 */
package ru.zensabex.lk.history.data

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.lk.history.domain.model.PortfolioOperations

internal object InMemoryHistoryCallCacheStorage : HistoryCallCacheStorage {

    /**
     * Created once with the object, so every caller gets the same cache instance and shares its
     * contents.
     */
    private val portfolioHistoryOperations = SuspendInMemoryCallCache<PortfolioOperations>()

    /**
     * Narrows the return type to the in-memory class for callers that use this object directly.
     */
    override fun getPortfolioHistoryOperations(): SuspendInMemoryCallCache<PortfolioOperations> {
        return portfolioHistoryOperations
    }
}
