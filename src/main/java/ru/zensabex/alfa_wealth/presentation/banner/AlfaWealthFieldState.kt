/*
 * Holds the offer group and unseen-offer count that AlfaWealthField passes to its carousel; the
 * count defaults to zero.
 */
package ru.zensabex.alfa_wealth.presentation.banner

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup

internal data class AlfaWealthFieldState(
    val group: AlfaWealthOfferGroup,
    val countUnseenOffers: Int = 0
)
