/*
 * Kotlinx-serializable record for one asset class, whose positions list and total may each be
 * null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AssetGroupOpenDto(
    val assetClass: String,
    val positions: List<GroupPositionOpenDto>?,
    val total: MoneyAmountOpenDto?
)
