/*
 * Holds a deserialized wrapper whose only job is to unwrap its nested structureItems object and
 * convert it to a DetailStructure.
 */
package ru.zensabex.data.dto.dashboard

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class StructureItemsDto : Dto<DetailStructure> {

    private val structureItems: DetailStructureDto? = null

    override fun convert(): DetailStructure {
        // The tag and field name passed to getNotNull identify this field.
        return structureItems.getNotNull("StructureDto", "structureItems").convert()
    }
}
