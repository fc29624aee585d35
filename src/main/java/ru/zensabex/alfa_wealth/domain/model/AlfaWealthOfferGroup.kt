/*
 * Holds one group of offers with its layout type, counts and the offers to display.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId

data class AlfaWealthOfferGroup(
    val id: AWGroupId,
    val groupType: GroupTypeAW,
    val name: String,
    val description: String?,
    val totalOffersAmount: Int,
    val notSeenOffersAmount: Int,
    val offers: List<AlfaWealthOffer>,
    val headerOffers: List<AlfaWealthOffer> = emptyList(),
) : Serializable {
    /**
     * Computed once at construction: total 10 with 4 offers gives true, while equal counts give
     * false.
     */
    val hasButtonShowAll = totalOffersAmount > offers.size
}
