/*
 * Unwraps a serialized content list of offer groups and maps display-way strings to group types.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.GroupTypeAW
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class AlfaWealthOfferGroupsDto(
    private var content: List<AlfaWealthOfferGroupDto>? = null,
) : Dto<List<AlfaWealthOfferGroup>> {
    override fun convert(): List<AlfaWealthOfferGroup> = safeConvertList(content)
}

/**
 * Both widget strings give CAROUSEL, while null or any unlisted string, such as "GRID", falls
 * through to TILE.
 */
internal fun String?.toGroupType() = when (this) {
    "HIGHWIDGET", "SMALLWIDGET" -> GroupTypeAW.CAROUSEL
    "LIST" -> GroupTypeAW.LIST
    else -> GroupTypeAW.TILE
}
