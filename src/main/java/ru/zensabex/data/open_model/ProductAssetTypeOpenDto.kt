/*
 * Serializable asset-type entry keyed by a type string; share and positions are nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProductAssetTypeOpenDto(
    val type: String,
    val share: Double?,
    val positions: List<ProductAssetTypePositionOpenDto>?
)
