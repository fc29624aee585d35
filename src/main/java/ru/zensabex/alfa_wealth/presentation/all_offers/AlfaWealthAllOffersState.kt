/*
 * Read-only snapshot of the all-offers screen: its offer groups and partners, both kept as
 * immutable lists.
 */
package ru.zensabex.alfa_wealth.presentation.all_offers

import kotlinx.collections.immutable.ImmutableList

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner

data class AlfaWealthAllOffersState(
    val groups: ImmutableList<AlfaWealthOfferGroup>,
    val partners: ImmutableList<AlfaWealthPartner>,
)
