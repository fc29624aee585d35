/*
 * Holds one fund account as a kotlinx-serializable record; every property is nullable, so JSON
 * null decodes for any of them, nested lists and amounts included.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class UserFundAccountOpenDto(
    val accountNumber: String?,
    val startDate: String?,
    val availableBalanceForWithDrawl: Double?,
    val indicators: List<UserFundAccountIndicatorsOpenDto>?,
    val positionByCurrency: List<PositionByCurrencyOpenDto>?,
    val input: AmountValueOpenDto?,
    val output: AmountValueOpenDto?,
)
