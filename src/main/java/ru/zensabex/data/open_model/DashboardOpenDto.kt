/*
 * Holds a dashboard payload for kotlinx.serialization: funds, contracts, totals, currency codes,
 * input and output amounts, chart periods and intervals, a payments flag, and a nullable count of
 * documents to sign.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardOpenDto(
    val funds: DashboardFundsOpenDto,
    val contracts: DashboardContractsOpenDto,
    val total: DashboardTotalOpenDto,
    val currencies: List<String>,
    val inputSum: AmountOpenDto,
    val outputSum: AmountOpenDto,
    val portfolioNavChartPeriods: List<String>,
    val chartIntervals: List<DashboardChartIntervalOpenDto>,
    val availabilityPayments: Boolean,
    val countDocumentsForSign: Double?,
)
