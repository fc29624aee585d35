/*
 * Returns the IDU showcase offer, loading it through the API only when the store-backed cache
 * property holds nothing. The first successfully converted offer is written to that cache so later
 * calls skip the network.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.network.ShowcaseApi
import ru.zensabex.lk.domain.repository.IduRepository

class IduRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: ShowcaseApi,
    store: SimpleStore,
) : IduRepository {

    private var cache: IduOffer? by StoreReadWriteProperty(
        store = store,
        key = "idu",
        lifetimeSeconds = -1L,
        getValueCallback = { get("idu") as? IduOffer }
    )

    override suspend fun getIduOffer(): IduOffer? {
        cache?.let { return it }

        // Any Throwable from the request, the conversion or the cast to IduOffer becomes null. The
        // method then returns null without caching, so the next call tries the API again.
        val offer: IduOffer = try {
            converter.convert(api.getShowcaseIdu()) as IduOffer
        } catch (e: Throwable) {
            null
        } ?: return null

        cache = offer

        return offer
    }
}
