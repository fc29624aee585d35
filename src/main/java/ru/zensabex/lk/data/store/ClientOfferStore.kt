/*
 * Contract for caching client offers, saved one at a time or as a full list, and for marking one
 * offer as read.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.data.store.Store

interface ClientOfferStore : Store {

    fun get(): List<ClientOffer>?

    fun save(offer: ClientOffer)

    fun save(offers: List<ClientOffer>)

    fun markAsRead(id: ClientOfferId): Int?

}
