/*
 * Serializable holder for one currency's dashboard gain, yield and net asset value.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardCurrencyTotalOpenDto(
    val gain: AmountOpenDto,
    val `yield`: Double,
    val netAssetValue: AmountOpenDto
)
