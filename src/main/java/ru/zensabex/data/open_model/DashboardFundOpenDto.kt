/*
 * Holds one fund entry of a dashboard response as plain values, with nested risk and amount
 * objects, for conversion to and from JSON by kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present; nullable
 * ones may hold null but cannot be left out.
 */
@Serializable
class DashboardFundOpenDto(
    val advertisementId: Long,
    val mobileName: String,
    val fundId: Long,
    val regNumber: String,
    val name: String,
    val fundCurrency: String,
    val fundType: String,
    val acquiringEnabled: Boolean,
    val isin: String?,
    val productRisk: DashboardProductRiskOpenDto?,
    val minCalcDate: String?,
    val maxCalcDate: String?,
    val replenishMinAmounts: List<AmountOpenDto>?,
    val minAmounts: List<AmountOpenDto>?,
    val imageUrlShowcaseDetail: String?,
    val imageSmall: String?,
    val color: String?
)
