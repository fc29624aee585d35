/*
 * Serializable tariff carrying a monetary cost; its description and discount may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class Tariff1OpenDto(
    val id: Long,
    val name: String,
    val cost: MoneyAmountOpenDto,
    val description: String?,
    val discount: Double?
)
