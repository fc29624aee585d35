/*
 * Serializable data holder pairing a step size with minimum and maximum money amounts.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class NumRangeAllOfOpenDto(
    val step: Double,
    val minAmount: MoneyAmountOpenDto,
    val maxAmount: MoneyAmountOpenDto,
)
