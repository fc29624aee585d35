/*
 * Carries one strategy's dashboard data as a serializable record that nests tariff, amount,
 * product-risk and currency-output DTOs.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * None of the properties has a default value, so with default Json settings every key must be
 * present when decoding, even the nullable ones; an explicit null is accepted only for the types
 * marked with ?.
 */
@Serializable
class DashboardStrategyOpenDto(
    val mobileName: String,
    val strategyId: Long,
    val name: String,
    val strategyCurrency: String,
    val strategyKind: String,
    val acquiringEnabled: Boolean,
    val tariffs: List<TariffOpenDto>,
    val minCalcDate: String,
    val chartsAvailable: List<String>,
    val advertisementId: Long?,
    val linkedStrategyId: Long?,
    val pool: Boolean?,
    val imageUrlShowcaseDetail: String?,
    val imageSmall: String?,
    val color: String?,
    val productRisk: DashboardProductRiskOpenDto?,
    val maxCalcDate: String?,
    val replenishMinAmounts: List<AmountOpenDto>?,
    val minAmounts: List<AmountOpenDto>?,
    val businessType: String?,
    val currencyOutput: List<DashboardCurrencyOutputOpenDto>?,
    val investmentHorizons: List<String>?,
    val iis: Boolean?,
)
