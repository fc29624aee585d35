/*
 * Implements the storage as a Kotlin object, so all its users share one in-memory FundSellFee
 * cache instance.
 */
package ru.zensabex.lk.exchange.di

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.lk.exchange.domain.model.FundSellFee

internal object ExchangeInMemoryCallCacheStorage : ExchangeCallCacheStorage {

    override val fundSellFeeCallCache: SuspendInMemoryCallCache<FundSellFee> =
        SuspendInMemoryCallCache()
}
