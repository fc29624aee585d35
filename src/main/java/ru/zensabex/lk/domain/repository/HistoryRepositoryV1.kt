/*
 * Fetches grouped commission operations for one contract within the given date period.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations

interface HistoryRepositoryV1 {

    suspend fun getContractCommission(period: DatePeriod, contractId: Long): List<CommissionGroupedOperations>
}
