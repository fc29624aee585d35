/*
 * Serializable pair of minimum and maximum money amounts, with no step field.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class NumRangePostAllOfOpenDto(
    val minAmount: MoneyAmountOpenDto,
    val maxAmount: MoneyAmountOpenDto,
)
