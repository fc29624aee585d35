/*
 * Serializable holder pairing a numeric risk factor with an optional, nullable description.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ProductRiskOpenDto(
    @SerialName("riskFactor") val riskFactor: Long,
    @SerialName("description") val description: String?,
)
