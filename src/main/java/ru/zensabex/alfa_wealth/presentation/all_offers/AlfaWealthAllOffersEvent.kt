/*
 * One-shot commands for the all-offers screen, sent through the view model's viewEvents and
 * handled by the fragment's processEvent. Each one carries only the ids and labels its target
 * screen needs.
 */
package ru.zensabex.alfa_wealth.presentation.all_offers

import kotlinx.collections.immutable.ImmutableList

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition

sealed class AlfaWealthAllOffersEvent {
    /**
     * groupId and groupName are copied unchanged into the offer detail arguments. No position is
     * carried here because the fragment always sets SHOWCASE.
     */
    class ShowOfferDetail(
        val offerId: AlfaWealthOfferId,
        val groupId: AWGroupId,
        val groupName: String,
    ) : AlfaWealthAllOffersEvent()

    class ShowGroupDetail(
        val groupId: AWGroupId,
        val title: String,
    ) : AlfaWealthAllOffersEvent()

    /**
     * This is the only event that carries its own position, which is passed to the partners bottom
     * sheet as it is.
     */
    class ShowPartners(
        val position: AlfaWealthOfferPosition,
        val partners: ImmutableList<AlfaWealthPartner>,
    ) : AlfaWealthAllOffersEvent()
}
