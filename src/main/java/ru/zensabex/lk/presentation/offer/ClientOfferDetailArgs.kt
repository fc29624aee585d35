/*
 * Bundles the offer id with its detail source as a Serializable argument.
 */
package ru.zensabex.lk.presentation.offer

import java.io.Serializable

import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource

class ClientOfferDetailArgs(
    val clientOfferId: Long,
    val source: ClientOfferDetailSource
) : Serializable
