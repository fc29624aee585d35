/*
 * Holds client offers in a map by id behind synchronized methods, so reads and writes from several
 * threads do not interleave. A full list must be saved before single saves or read marks have any
 * effect.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.ClientOfferId

internal class InMemoryClientOfferStore : ClientOfferStore {

    /** Предложения по идентификатору; null, пока список предложений не сохранён. */
    private var storage: MutableMap<ClientOfferId, ClientOffer>? = null

    @Synchronized
    override fun clear() {
        storage?.clear()
        storage = null
    }

    @Synchronized
    override fun get(): List<ClientOffer>? {
        return storage?.values?.toList()
    }

    @Synchronized
    override fun save(offer: ClientOffer) {
        // While no list has been saved, storage stays null and the offer is dropped.
        storage = storage?.apply {
            this[offer.id] = offer
        } ?: return
    }


    @Synchronized
    override fun save(offers: List<ClientOffer>) {
        // Drops the old map first so offers missing from the new list do not linger.
        clear()
        storage = mutableMapOf<ClientOfferId, ClientOffer>().apply {
            offers.forEach {
                this[it.id] = it
            }
        }
    }

    @Synchronized
    override fun markAsRead(id: ClientOfferId): Int? {
        // Rebuilds the map with copies, setting isSeen only on the matching offer; e.g. three
        // unseen offers with one marked read returns 2.
        storage = storage?.mapValues {
            it.value.copy(isSeen = if (it.value.id == id) true else it.value.isSeen)
        }?.toMutableMap()
        return storage?.values?.count { !it.isSeen }
    }

}
