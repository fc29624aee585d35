/*
 * Loads asset-management fee operations for one contract over a date period, and caches the
 * converted list in the store under a key built from the contract and the period.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations
import ru.zensabex.lk.domain.repository.HistoryRepositoryV1

internal class HistoryRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val simpleStore: SimpleStore
) : HistoryRepositoryV1 {

    override suspend fun getContractCommission(
        period: DatePeriod,
        contractId: Long
    ): List<CommissionGroupedOperations> {
        // The key joins the contract id and the period's string form, so each contract and period
        // pair is cached on its own.
        val cachePrefix = "getContractCommission_${contractId}${period}"
        // Any stored list is accepted, with elements that are not CommissionGroupedOperations
        // filtered out. A value that is not a list falls through to a new request.
        simpleStore.get(cachePrefix)
            ?.let { (it as? List<*>)?.filterIsInstance<CommissionGroupedOperations>() }?.let { return it }
        val operationsGroups = api.getPortfolioCommissionsHistory(
            from = period.from.formatServerDate(),
            to = period.to.formatServerDate(),
            operationTypes = "AM_FEE",
            contractIds = contractId.toString()
        ).let { converter.convert<List<CommissionGroupedOperations>>(it) }

        // An empty result is cached too, so later calls with the same key skip the request.
        simpleStore.set(cachePrefix, operationsGroups)
        return operationsGroups
    }

}
