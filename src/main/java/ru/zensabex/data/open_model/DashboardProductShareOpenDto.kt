/*
 * Serializable pairing of a money amount with a share date kept as text.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductShareOpenDto(
    val value: MoneyAmountOpenDto,
    val shareDate: String,
)
