/*
 * Serializable data holder for one position under an asset type, with its name, identifiers,
 * quantity, amounts, share, gain, yield and date.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Only name is non-nullable; every other field may hold null.
 */
@Serializable
class ProductAssetTypePositionOpenDto(
    val name: String,
    val objectName: String?,
    val objectType: String?,
    val image: String?,
    val isin: String?,
    val assetId: Long?,
    val count: Double?,
    val currentAmount: AmountValueOpenDto?,
    val purchaseAmount: AmountValueOpenDto?,
    val share: Double?,
    val gain: AmountValueOpenDto?,
    val yield: Double?,
    val date: String?
)
