/*
 * Returns SellWarningParams either for a fund or for a contract and strategy pair; both overloads
 * suspend.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.lk.domain.model.SellWarningParams

interface SellWarningRepository {
    suspend fun getSellWarningParams(fundId: FundId): SellWarningParams
    suspend fun getSellWarningParams(contractId: Long, strategyId: Long): SellWarningParams
}
