/*
 * Serializable value pairing a ShortAdsProduct with its planned Money amount and planned share.
 */
package ru.zensabex.core.domain.model.offer

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Money

data class OfferProduct(
    val plannedAmount: Money,
    val plannedShare: Double,
    val ads: ShortAdsProduct,
) : Serializable
