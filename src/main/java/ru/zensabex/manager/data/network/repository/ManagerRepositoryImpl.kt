/*
 * Serves the invest manager's profile and feedback estimate options, and sends feedback about the
 * manager. Each getter returns a SimpleStore-backed cached value when present; otherwise it calls
 * ManagerApi, converts the response with ResponseConverter and stores it, so later calls skip the
 * network. Nothing here clears these caches.
 */
package ru.zensabex.manager.data.network.repository

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.manager.InvestManagerId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.delegate
import ru.zensabex.data.store.delegateList
import ru.zensabex.manager.data.network.ManagerApi
import ru.zensabex.manager.data.network.dto.ManagerFeedbackDto
import ru.zensabex.manager.domain.model.EstimateReasonId
import ru.zensabex.manager.domain.model.ManagerEstimate
import ru.zensabex.manager.domain.repository.ManagerRepository

internal class ManagerRepositoryImpl(
    store: SimpleStore,
    private val api: ManagerApi,
    private val converter: ResponseConverter
) : ManagerRepository {

    /**
     * Store-backed through delegates under these keys; null means not loaded yet.
     */
    private var managerInfoCache by store.delegate<InvestManager?>("investManager")
    private var estimatesCache by store.delegateList<ManagerEstimate>("manager_estimates")

    override suspend fun getManagerInfo(): InvestManager {

        managerInfoCache?.let { return it }

        val result  = api.getInvestManagerInfo().let { converter.convert<InvestManager>(it) }

        // Reached only if the request and conversion finish without throwing, so a failed call
        // leaves the cache null and the next call retries.
        managerInfoCache = result

        return result

    }

    override suspend fun getManagerEstimateInfo(): List<ManagerEstimate> {

        // An empty cached list is non-null, so it is returned without refetching.
        estimatesCache?.let { return it }

        val result = api.getFeedbackEstimates().let { converter.convert<List<ManagerEstimate>>(it) }

        estimatesCache = result

        return result

    }

    /**
     * Feedback is not cached; the response is only passed to convertResult.
     */
    override suspend fun sendManagerFeedback(
        managerId: InvestManagerId?,
        estimateId: Int,
        comment: String?,
        reasonIds: Set<EstimateReasonId>
    ) {

        // A null managerId is sent as a null managerId.
        converter.convertResult(api.sendManagerFeedback(
            ManagerFeedbackDto(
                managerId = managerId?.id,
                estimateId = estimateId,
                comment = comment,
                reasonIds = reasonIds.map { it.id }
            )
        ))

    }

}
