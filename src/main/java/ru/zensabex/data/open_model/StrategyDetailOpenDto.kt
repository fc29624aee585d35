/*
 * Carries one strategy's details as decoded by kotlinx.serialization: its identity, currency,
 * chart intervals and minimum amounts, plus optional descriptive, risk, tariff and payment data,
 * with no behaviour of its own.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No parameter has a default, so under default Json settings every key must be present in the
 * input, though the nullable ones may hold null.
 */
@Serializable
class StrategyDetailOpenDto(
    val strategyId: Long,
    val mobileName: String,
    val maxCalcDate: String,
    val chartIntervals: List<ChartIntervalTypeOpenDto>,
    val replenishMinAmounts: List<AmountValueOpenDto>,
    val minAmounts: List<AmountValueOpenDto>,
    val strategyCurrency: String,
    val strategyKind: String?,
    val imageSmall: String?,
    val color: String?,
    val minCalcDate: String?,
    val manager: DashboardProductManagerOpenDto?,
    val informationSheet: String?,
    val term: String?,
    val termDescription: String?,
    val minsumDescription: String?,
    val productRisk: ProductRiskOpenDto?,
    val videoUrl: String?,
    val tariffs: List<StrategyTariffOpenDto>?,
    val paymentPeriod: PaymentPeriodOpenDto?,
    val iis: Boolean?,
    val strategyInfo: StrategyInfoOpenDto?,
)
