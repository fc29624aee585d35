/*
 * Serializable input for the amount editor: the offer, each product paired with its starting
 * amount, and whether below-plan amounts raise a warning.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase

import java.io.Serializable

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Money

class ClientOfferAmountsEditArgs(
    val clientOffer: ClientOffer,
    val products: List<Pair<ShortAdsProduct, Money>>,
    val showAmountWarning: Boolean,
) : Serializable
