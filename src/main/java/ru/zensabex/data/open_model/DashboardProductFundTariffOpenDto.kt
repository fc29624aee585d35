/*
 * Serializable tariff record with an id, description, commission type and value, and nullable
 * minimum and maximum applicable amounts.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductFundTariffOpenDto(
  val description: String,
  val commissionType: String,
  val commissionValue: Double,
  val id: Long,
  val minApplicableAmount: Double?,
  val maxApplicableAmount: Double?,
)
