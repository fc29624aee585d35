/*
 * Serializable dashboard indicator carrying gain, a yield number, per-currency totals, and the
 * starting and current net asset values.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardIndicatorOpenDto(
    val gain: AmountOpenDto,
    val `yield`: Double,
    val currencyGroups: List<DashboardCurrencyTotalOpenDto>,
    val beginNetAssetValue: AmountOpenDto,
    val netAssetValue: AmountOpenDto
)
