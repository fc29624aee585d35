/*
 * Holds four required Double sale figures, serialized by kotlinx.serialization with no default
 * values.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FundSellDiscountOpenDto(
    val amount: Double,
    val netAssetValue: Double,
    val agentDeduction: Double,
    val ndfl: Double
)
