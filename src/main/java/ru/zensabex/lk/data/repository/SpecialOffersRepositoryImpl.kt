/*
 * Returns the user's personal special offers. A copy saved in the store is returned when one
 * exists; otherwise the offers are fetched from Api and converted, and the result is saved for
 * later calls.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.model.PersonalSuggestions
import ru.zensabex.lk.domain.repository.SpecialOffersRepository

internal class SpecialOffersRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val callCache: CallCacheStorage,
    store: SimpleStore,
) : SpecialOffersRepository {

    /**
     * The getter's cast yields null when the stored value is missing or is not
     * PersonalSuggestions, and either case leads to a fresh request.
     */
    private var offersCache: PersonalSuggestions? by StoreReadWriteProperty(store, "spec_offers_repo", -1L) {
        get("spec_offers_repo") as? PersonalSuggestions
    }

    override suspend fun loadSpecialOffers(): PersonalSuggestions {
        val cache = offersCache
        if (cache != null) {
            return cache
        }
        // Only a result that converter.convert returns reaches offersCache, so a failed call
        // caches nothing.
        return callCache.specialOffersCallCache.joinPreviousOrRun {
            converter.convert(api.getPersonalOffers()).also {
                offersCache = it
            }
        }
    }
}
