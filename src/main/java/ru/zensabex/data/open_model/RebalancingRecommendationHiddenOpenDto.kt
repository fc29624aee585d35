/*
 * Serializable hidden-recommendation record with a required reasonSysName and a nullable comment.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class RebalancingRecommendationHiddenOpenDto(
    val reasonSysName: String,
    val comment: String?,
)
