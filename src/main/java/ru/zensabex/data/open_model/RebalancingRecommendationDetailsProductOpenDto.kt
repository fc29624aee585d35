/*
 * Serializable product entry of a rebalancing recommendation: texts, an amount, an operation type,
 * and nullable fund and strategy ids.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class RebalancingRecommendationDetailsProductOpenDto(
    val description: String,
    val additionDescription: String,
    val amount: AmountOpenDto,
    val operationType: String,
    val fundId: Long?,
    val strategyId: Long?
)
