/*
 * Serializable dashboard payload whose chart intervals and currency codes are always required.
 * Every other section is nullable, including recommended products, document count, payment
 * availability, funds, contracts, blocked, IIS data and indicators, so consumers must check each
 * one for null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardContentsOpenDto(
    val chartIntervals: List<DashboardChartIntervalOpenDto>,
    val currencies: List<String>,
    val recommendedProducts: List<DashboardContentsRecommendedProductOpenDto>?,
    val countDocumentsForSign: Long?,
    val availabilityPayments: Boolean?,
    val funds: DashboardContentsFundsOpenDto?,
    val contracts: DashboardContentsContractsOpenDto?,
    val blocked: DashboardContentsBlockedOpenDto?,
    val iiss: DashboardContentsIISSOpenDto?,
    val indicators: List<DashboardContentsIndicatorOpenDto>?
)
