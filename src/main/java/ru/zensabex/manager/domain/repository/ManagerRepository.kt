package ru.zensabex.manager.domain.repository

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.manager.InvestManagerId
import ru.zensabex.manager.domain.model.EstimateReasonId
import ru.zensabex.manager.domain.model.ManagerEstimate

/**
 * All members are suspend functions, so callers must run them in a coroutine.
 */
interface ManagerRepository {
    suspend fun getManagerInfo(): InvestManager

    suspend fun getManagerEstimateInfo(): List<ManagerEstimate>

    suspend fun sendManagerFeedback(
        managerId: InvestManagerId?,
        estimateId: Int,
        comment: String?,
        reasonIds: Set<EstimateReasonId>,
    )
}
