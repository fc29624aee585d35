/*
 * Declares suspending data access for rebalance: hiding-reason options, sending a chosen reason
 * with an optional comment, and loading recommendations.
 */
package ru.zensabex.rebalance.domain.repository

import ru.zensabex.rebalance.domain.model.ReasonHidingRebalance
import ru.zensabex.rebalance.domain.model.RebalanceRecommendation
import ru.zensabex.rebalance.domain.model.RebalancingRecommendationMain

interface RebalanceRepository {

    suspend fun getReasonsHidingRebalance(): List<ReasonHidingRebalance>

    suspend fun sendReasonWhyHiddenRebalance(reasonSysName: String, comment: String?)

    suspend fun getRebalanceRecommendation(): RebalanceRecommendation

    /**
     * May return null, unlike getRebalanceRecommendation, whose declared type is non-null.
     */
    suspend fun getRebalancingRecommendationMain(): RebalancingRecommendationMain?

}
