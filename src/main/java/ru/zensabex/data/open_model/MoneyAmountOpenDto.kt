/*
 * Serializable amount held as a Double, paired with its currency string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class MoneyAmountOpenDto(
    val amount: Double,
    val currency: String
)
