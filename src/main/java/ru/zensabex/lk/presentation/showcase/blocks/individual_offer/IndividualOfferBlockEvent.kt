/*
 * Actions the offer render sends to its block: a click carries the offer id and title, a scroll
 * carries only the id.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class IndividualOfferBlockEvent : BlockAction {

    class OnClick(val id: ClientOfferId, val title: String) : IndividualOfferBlockEvent()

    class OnScrollOffer(val id: ClientOfferId) : IndividualOfferBlockEvent()
}
