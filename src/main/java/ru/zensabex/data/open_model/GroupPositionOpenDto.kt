/*
 * Holds one grouped asset position for kotlinx serialization. Only the class, name and current
 * amount are non-null; the identifiers, count, gain, yield, image and details may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class GroupPositionOpenDto (
    val assetClass: String,
    val assetName: String,
    val currentAmount: MoneyAmountOpenDto,
    val assetId: Long?,
    val assetIsin: String?,
    val count: Double?,
    val gain: MoneyAmountOpenDto?,
    val yield: Double?,
    val imageUrl: String?,
    val details: List<GroupPositionDetailsOpenDto>?,
)
