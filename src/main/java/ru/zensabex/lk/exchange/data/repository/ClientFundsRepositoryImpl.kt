/*
 * Fetches a fund's sell fee and exchange options from ExchangeApi and maps the responses to domain
 * models with ResponseConverter. Sell-fee requests run inside
 * fundSellFeeCallCache.cancelPreviousThenRun. Exchange options are kept in SimpleStore under a
 * per-fund key and reused while the store holds them.
 */
package ru.zensabex.lk.exchange.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.exchange.data.network.ExchangeApi
import ru.zensabex.lk.exchange.di.ExchangeCallCacheStorage
import ru.zensabex.lk.exchange.di.ExchangeInMemoryCallCacheStorage
import ru.zensabex.lk.exchange.domain.model.FundExchangeOption
import ru.zensabex.lk.exchange.domain.model.FundSellFee
import ru.zensabex.lk.exchange.domain.repository.ClientFundsRepository

internal class ClientFundsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: ExchangeApi,
    private val store: SimpleStore
) : ClientFundsRepository {

    /**
     * This is a shared object, not a per-instance cache, so every repository instance uses the
     * same call cache.
     */
    private val callCache: ExchangeCallCacheStorage = ExchangeInMemoryCallCacheStorage

    override suspend fun getFundSellFee(
        id: Long,
        accountId: String,
        sharesAmount: Double
    ): FundSellFee {
        return callCache.fundSellFeeCallCache.cancelPreviousThenRun {
            converter.convert(
                api.getFundSellFee(id, accountId, sharesAmount)
            )
        }
    }

    override suspend fun getFundExchangeOptions(id: Long): List<FundExchangeOption> {
        // The key includes the fund id, so each fund is cached separately. For example, id 7 gives
        // ClientFundsRepositoryImpl_getFundExchangeOptions_7.
        val key = "ClientFundsRepositoryImpl_getFundExchangeOptions_${id}"
        // The as? cast yields null when nothing is stored or the value is not a List, and that
        // leads to a network fetch. A stored empty list is not null, so it is returned without a
        // new request.
        val cached = store.get(key) as? List<FundExchangeOption>
        return if (cached != null) {
            cached
        } else {
            converter.convertList(
                api.getFundExchangeOptions(id)
            )
                .also { store.set(key, it) }
        }
    }
}
