/*
 * Holds the title and offers the block shows; getData builds it only when the list is not empty.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import ru.zensabex.core.domain.model.offer.ClientOffer

data class IndividualOfferBlockState(
    val title: String,
    val offers: List<ClientOffer>,
)
