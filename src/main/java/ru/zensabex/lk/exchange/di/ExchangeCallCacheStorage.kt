/*
 * Declares a single-property contract that supplies the call cache for FundSellFee values.
 */
package ru.zensabex.lk.exchange.di

import ru.zensabex.data.SuspendCallCache
import ru.zensabex.lk.exchange.domain.model.FundSellFee

internal interface ExchangeCallCacheStorage {
    val fundSellFeeCallCache: SuspendCallCache<FundSellFee>
}
