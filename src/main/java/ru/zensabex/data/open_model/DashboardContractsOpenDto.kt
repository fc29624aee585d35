/*
 * Serializable dashboard snapshot bundling a contract list, a totals object, allocations, a
 * payments flag and a from–to string pair; only the document count may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardContractsOpenDto(
    val contracts: List<DashboardContractOpenDto>,
    val allocations: Double,
    val availabilityPayments: Boolean,
    val from: String,
    val to: String,
    val totals: DashboardTotalOpenDto,
    val countDocumentsForSign: Long?,
)
