/*
 * Maps one serialized asset-type group, with its type, share and nested positions, onto a
 * PositionStructureAssets domain model.
 */
package ru.zensabex.lk.position.data.network.dto.fund_structure

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class PositionStructureAssetsDto : Dto<PositionStructureAssets> {
    private var type: String? = null
    private var positions: List<PositionStructureDto>? = null
    private var share: Double? = null

    override fun convert(): PositionStructureAssets = PositionStructureAssets(
        type = type.orEmpty(),
        positions = positions.safeConvertList(),
        share = share.takeIf { it != 0.0 },
    )
}
