/*
 * Deserializes a response listing asset-type groups and turns it into a list of
 * PositionStructureAssets domain models.
 */
package ru.zensabex.lk.position.data.network.dto.fund_structure

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class PositionStructureAllDto : Dto<List<PositionStructureAssets>> {
    private var assetTypes: List<PositionStructureAssetsDto>? = null

    /**
     * Each nested PositionStructureAssetsDto supplies its own element through its convert method.
     */
    override fun convert(): List<PositionStructureAssets> = assetTypes.safeConvertList()
}
