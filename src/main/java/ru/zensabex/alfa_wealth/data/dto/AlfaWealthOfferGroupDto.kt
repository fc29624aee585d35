/*
 * Turns a serialized offer group, whose fields may all be absent, into an AlfaWealthOfferGroup.
 * The id and name go through getNotNull with the DTO and field names. displayWay is mapped by
 * toGroupType, and the offers and header go through their own DTO conversions.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class AlfaWealthOfferGroupDto(
    private var id: Long? = null,
    private var name: String? = null,
    private var description: String? = null,
    private var displayWay: String? = null,
    private var totalOffersAmount: Int? = null,
    private var notSeenOffersAmount: Int? = null,
    private var header: AlfaWealthHeaderOffersDto? = null,
    private var offers: List<AlfaWealthOfferDto>? = null,
) : Dto<AlfaWealthOfferGroup> {
    /**
     * Missing counts become 0 and a missing header becomes an empty list, while a header with
     * eight offers yields only its first five.
     */
    override fun convert() = AlfaWealthOfferGroup(
        id = getNotNull(id?.let { AWGroupId(it) }, "AlfaWealthOfferGroupsDto", "id"),
        groupType = displayWay.toGroupType(),
        name = getNotNull(name, "AlfaWealthOfferGroupsDto", "name"),
        description = description,
        totalOffersAmount = totalOffersAmount ?: 0,
        notSeenOffersAmount = notSeenOffersAmount ?: 0,
        offers = safeConvertList(offers),
        // The header shows at most five offers
        headerOffers = header?.convert()?.take(5) ?: emptyList()
    )
}
