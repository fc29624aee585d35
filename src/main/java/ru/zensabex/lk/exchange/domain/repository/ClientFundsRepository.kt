package ru.zensabex.lk.exchange.domain.repository

import ru.zensabex.lk.exchange.domain.model.FundExchangeOption
import ru.zensabex.lk.exchange.domain.model.FundSellFee

/**
 * Source of per-fund data for fund exchange and sale. Both calls suspend, so they must be called
 * from a coroutine.
 */
interface ClientFundsRepository {
    /**
     * Получение списка вариантов обмена для фонда
     */
    suspend fun getFundExchangeOptions(fundId: Long): List<FundExchangeOption>

    /**
     * Получение амунта и комиссии для продажи ПИФа
     */
    suspend fun getFundSellFee(
        fundId: Long,
        accountId: String,
        sharesAmount: Double
    ): FundSellFee
}
