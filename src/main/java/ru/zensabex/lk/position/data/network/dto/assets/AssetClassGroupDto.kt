/*
 * Maps a deserialized asset-class group into the domain AssetClassGroupOld, converting its
 * positions and total along the way.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.position.domain.model.assets.AssetClassGroupOld

@Serializable
class AssetClassGroupDto : Dto<AssetClassGroupOld> {
    /**
     * The fields stay nullable so deserialization can leave them unset; convert() checks each one
     * through getNotNull.
     */
    private var assetClass: String? = null
    private var positions: List<PositionDto>? = null
    private var total: MoneyDto? = null

    /**
     * assetClass is wrapped in AssetClass, while positions and total are converted first and the
     * results are then passed to getNotNull with this class and field name.
     */
    override fun convert(): AssetClassGroupOld = AssetClassGroupOld(
        assetClass = AssetClass(getNotNull(assetClass, "AssetClassGroupDto", "assetClass")),
        positions = getNotNull(
            positions?.safeConvertList(),
            "AssetClassGroupDto",
            "positions"
        ),
        total = getNotNull(total?.convert(), "AssetClassGroupDto", "total"),
    )
}
