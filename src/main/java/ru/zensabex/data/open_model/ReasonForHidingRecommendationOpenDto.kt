/*
 * Carries one hiding reason's id, name, sysName and commenting flag through kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ReasonForHidingRecommendationOpenDto(
    val id: Long,
    val name: String,
    val sysName: String,
    val commenting: Boolean
)
