/*
 * Fetches sell-warning parameters from the dashboard API, either by fund or by contract and
 * strategy pair. Both overloads pass the raw response through the shared response converter and
 * return it as a domain SellWarningParams.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.domain.model.SellWarningParams
import ru.zensabex.lk.domain.repository.SellWarningRepository

class SellWarningRepositoryImpl(
    private val dashboardApi: DashboardApi,
    private val converter: ResponseConverter,
) : SellWarningRepository {

    override suspend fun getSellWarningParams(fundId: FundId): SellWarningParams {
        val result = dashboardApi.getSellWarningParams(fundId = fundId.value)
        // The cast throws ClassCastException if the converter yields any other type; the
        // contract-based overload below does the same.
        return converter.convert(result) as SellWarningParams
    }

    override suspend fun getSellWarningParams(
        contractId: Long,
        strategyId: Long
    ): SellWarningParams {
        val result = dashboardApi.getSellWarningParams(contractId, strategyId)
        return converter.convert(result) as SellWarningParams
    }
}
