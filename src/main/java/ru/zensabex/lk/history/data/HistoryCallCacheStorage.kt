/*
 * Declares where history code gets a suspend call cache of portfolio operations, without tying it
 * to a concrete cache.
 */
package ru.zensabex.lk.history.data

import ru.zensabex.data.SuspendCallCache
import ru.zensabex.lk.history.domain.model.PortfolioOperations

interface HistoryCallCacheStorage {
    fun getPortfolioHistoryOperations(): SuspendCallCache<PortfolioOperations>
}
