/*
 * Carries one dashboard account's balances and net asset value for serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Only accountId, investorId and startDate accept null; all other fields are required.
 */
@Serializable
class DashboardAccountOpenDto(
    val fundId: Long,
    val accountNumber: String,
    val balance: Double,
    val availableBalanceForWithDrawl: Double,
    val netAssetValue: AmountOpenDto,
    val accountId: Long?,
    val investorId: Long?,
    val startDate: String?
)
