/*
 * Pairs a reason's typed id with its text, for an estimate's reasons list.
 */
package ru.zensabex.manager.domain.model

data class ManagerEstimateReason(
    val id: EstimateReasonId,
    val reason: String
)
