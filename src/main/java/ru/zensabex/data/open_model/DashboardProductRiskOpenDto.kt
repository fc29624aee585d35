/*
 * Serializable holder of a non-null risk factor and a nullable description, without an under-risk
 * value.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductRiskOpenDto(
    val riskFactor: Double,
    val description: String?
)
