/*
 * Serializable rebalancing recommendation with a numeric rate plus title, text and button text,
 * all non-null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class RebalancingRecommendationOpenDto(
    val rate: Long,
    val title: String,
    val text: String,
    val buttonText: String,
)
