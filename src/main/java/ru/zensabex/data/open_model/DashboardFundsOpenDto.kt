/*
 * Serializable dashboard payload holding fund entries, an allocations number, a from/to string
 * range and totals.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardFundsOpenDto(
    val funds: List<DashboardInvestorFundOpenDto>,
    val allocations: Double,
    val from: String,
    val to: String,
    val totals: DashboardTotalOpenDto
)
