/*
 * Binds one offer to a shared click callback, so each call passes that offer's id and name to
 * onClick.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.ClientOfferId

private class OfferClickAction(
    private val onClick: (ClientOfferId, String) -> Unit,
    private val offer: ClientOffer
) : () -> Unit {
    override fun invoke() {
        onClick(offer.id, offer.name)
    }
}
