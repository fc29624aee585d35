/*
 * Loads portfolio operation history and money movement from HistoryApi, converts each response
 * with ResponseConverter and wraps the result with paging information. Each method formats the
 * period bounds as server date strings and joins its list filters into comma-separated values
 * before calling the API. Only getPortfolioHistory goes through the call cache storage, keyed by
 * all of its arguments. getOperation and getPortfolioMoneyMovement call the API directly each
 * time.
 */
package ru.zensabex.lk.history.data.repository

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.lk.history.data.HistoryCallCacheStorage
import ru.zensabex.lk.history.data.InMemoryHistoryCallCacheStorage
import ru.zensabex.lk.history.data.network.HistoryApi
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.OperationId
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioOperations
import ru.zensabex.lk.history.domain.repository.HistoryRepositoryV2

internal class HistoryRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: HistoryApi
) : HistoryRepositoryV2 {

    /**
     * No instance is created here, so every repository refers to the same storage.
     */
    private val callCacheStorage: HistoryCallCacheStorage = InMemoryHistoryCallCacheStorage

    override suspend fun getOperation(
        id: OperationId, period: DatePeriod, fundType: String?, contractType: String?
    ): PortfolioHistory? {
        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()
        // Only the first page of up to 999 operations in the period is requested, so the search
        // covers at most that many operations.
        val response = api.getPortfolioHistory(
            fromTo = from,
            toTo = to,
            fundType = fundType,
            contractType = contractType,
            pageSize = 999,
            pageNumber = 1
        )
        converter.convert(response).operations.forEach {
            // An operation with a null id never matches; the first match is returned and the rest
            // are skipped.
            if (it.id.let { opId -> opId != null && opId == id }) return it
        }
        return null
    }

    override suspend fun getPortfolioHistory(
        period: DatePeriod,
        contractIds: List<ContractId>,
        fundIds: List<FundId>,
        types: List<HistoryTypes>,
        currencies: List<Currency>,
        pageSize: Int,
        pageNumber: Int
    ): PortfolioOperations {
        // These default toString joins feed only the cache key, so two calls get the same key
        // exactly when all their arguments print the same.
        val contractTokens = contractIds.joinToString()
        val productTokens = fundIds.joinToString()
        val operTypeTokens = types.joinToString()
        val currencyTokens = currencies.joinToString()

        // Identical concurrent requests share a single call
        val uniqueKey = "$$period,$contractTokens,$productTokens,${operTypeTokens}_$currencyTokens,$pageSize,$pageNumber"

        return callCacheStorage.getPortfolioHistoryOperations().joinPreviousOrRun(uniqueKey) {
            val from = period.from.formatServerDate()
            val to = period.to.formatServerDate()
            // The server parameters use serverName, raw id values and currency codes instead of
            // the toString output used in the key.
            val ot = types.joinToString(",") { it.serverName }
            val cn = contractIds.joinToString(",") { it.value.toString() }
            val pn = fundIds.joinToString(",") { it.value.toString() }
            val ccy = currencies.joinToString(",") { it.code }
            return@joinPreviousOrRun api.getPortfolioHistory(
                fromTo = from,
                toTo = to,
                operTypes = ot,
                contractNum = cn,
                fundNum = pn,
                ccy = ccy,
                pageSize = pageSize,
                pageNumber = pageNumber,
            ).let {
                val op = converter.convert(it)
                // isLast is true once the requested page reaches the reported page count, e.g.
                // page 3 of 3, or page 1 when the count is 0.
                return@let PortfolioOperations(pageCount = op.pageCount, op.operations, isLast = pageNumber >= op.pageCount)
            }
        }
    }

    override suspend fun getPortfolioMoneyMovement(
        period: DatePeriod,
        contractIds: List<ContractId>,
        currencies: List<Currency>,
        pageSize: Int,
        pageNumber: Int
    ): PortfolioOperations {
        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()
        val ci = contractIds.joinToString(",") { it.value.toString() }
        val ccy = currencies.joinToString(",") { it.code }
        // Unlike history, money movement requests are not shared, so identical calls each reach
        // the API.
        return api.getPortfolioMoneyMovement(
            fromTo = from,
            toTo = to,
            contractNum = ci,
            ccy = ccy,
            pageSize = pageSize,
            pageNumber = pageNumber
        ).let {
            val op = converter.convert(it)
            return@let PortfolioOperations(pageCount = op.pageCount, op.operations, isLast = pageNumber >= op.pageCount)
        }
    }
}
