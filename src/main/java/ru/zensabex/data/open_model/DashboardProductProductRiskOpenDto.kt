/*
 * Serializable holder of a non-null risk factor plus a nullable under-risk value and description.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductProductRiskOpenDto(
    val riskFactor: Double,
    val underRiskValue: Long?,
    val description: String?
)
