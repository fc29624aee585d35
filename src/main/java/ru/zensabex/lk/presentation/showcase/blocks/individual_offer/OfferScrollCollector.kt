/*
 * Collects page indexes and reports the id of the offer at each index to onScrollOffer.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import kotlinx.coroutines.flow.FlowCollector
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.ClientOfferId

private class OfferScrollCollector(
    private val onScrollOffer: (ClientOfferId) -> Unit,
    private val offers: List<ClientOffer>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The index must lie within offers, or the list lookup throws.
        onScrollOffer(offers[value].id)
    }
}
