/*
 * Serializable title, text and button text of the main rebalancing recommendation.
 */
package ru.zensabex.rebalance.domain.model

import java.io.Serializable

data class RebalancingRecommendationMain(
    val title: String,
    val text: String,
    val buttonText: String
) : Serializable
