/*
 * Maps one serialized group of a value structure, with its nested child entries, onto the domain
 * GroupValueStructureItem. Every field defaults to null so missing JSON keys still deserialize,
 * and convert() decides which nulls are tolerated.
 */
package ru.zensabex.data.dto.dashboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.GroupValueStructureItem
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
internal class GroupValueStructureItemDto(
    private val id: String? = null,
    private val name: String? = null,
    @SerialName("imageUrl")
    private val image: String? = null,
    private val value: MoneyDto? = null,
    @SerialName("percentage")
    private val percent: Double? = null,
    private val structureItems: List<ValueStructureItemDto>? = null
) : Dto<GroupValueStructureItem> {
    /**
     * A null name becomes an empty string and id and image stay nullable, while value and percent
     * go through getNotNull and the children through safeConvertList.
     */
    override fun convert(): GroupValueStructureItem = GroupValueStructureItem(
        id = id,
        name = name.orEmpty(),
        image = image,
        value = value.getNotNull("DashboardStructureItemDto", "value").convert(),
        percent = percent.getNotNull("DashboardStructureItemDto", "percent"),
        items = structureItems.safeConvertList()
    )
}
