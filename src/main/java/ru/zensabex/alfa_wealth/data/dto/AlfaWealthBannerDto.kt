/*
 * Turns a serialized banner payload into an AlfaWealthOfferGroup. Every field is nullable and
 * defaults to null, so decoding tolerates absent keys. convert() then decides which fields are
 * required and which fall back to defaults.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.GroupTypeAW
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class AlfaWealthBannerDto(
    private var id: Long? = null,
    private var name: String? = null,
    private var description: String? = null,
    private var notSeenOffersAmount: Int? = null,
    private var totalOffersAmount: Int? = null,
    private var offers: List<AlfaWealthOfferDto>? = null
) : Dto<AlfaWealthOfferGroup> {

    /**
     * The group type is always CAROUSEL, whatever the payload holds. Missing offer counts become
     * 0, description may stay null, and id and name both pass through getNotNull.
     */
    override fun convert(): AlfaWealthOfferGroup = AlfaWealthOfferGroup(
        id = id?.let { AWGroupId(it) }.getNotNull(tag = "AlfaWealthBannerDto", field = "id"),
        groupType = GroupTypeAW.CAROUSEL,
        name = name.getNotNull(tag = "AlfaWealthBannerDto", field = "name"),
        description = description,
        totalOffersAmount = totalOffersAmount ?: 0,
        notSeenOffersAmount = notSeenOffersAmount ?: 0,
        offers = offers.safeConvertList()
    )

}
