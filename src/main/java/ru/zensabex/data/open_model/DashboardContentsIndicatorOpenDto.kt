/*
 * Serializable dashboard indicator holding net asset value, a plain double yield and an optional
 * gain amount.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardContentsIndicatorOpenDto(
    val netAssetValue: AmountOpenDto,
    val yield: Double,
    val gain: AmountOpenDto?
)
