/*
 * Serializable wrapper whose one field is a list of asset type entries.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProductAssetsTypesOpenDto(
    val assetTypes: List<ProductAssetTypeOpenDto>
)
