/*
 * Provides the current account's recently viewed product ids and records new views. A read returns
 * the list held in the store-backed property if there is one. Otherwise the fetch runs through the
 * shared call cache and its result is written back. Recording a view clears the stored list, so
 * the next read goes to the network again.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.Clock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDateTime
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.dto.ProductViewDateDto
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.domain.repository.LastSeeProductsRepository

internal class LastSeeProductsRepositoryImpl(
    private val api: Api,
    private val converter: ResponseConverter,
    private val clock: Clock,
    private val accountProvider: AccountProvider,
    store: SimpleStore = StoreFactory.simpleStore,
    private val callCache: CallCacheStorage
) : LastSeeProductsRepository {

    /**
     * This key is used both by the delegated property and by its read lambda.
     */
    private val key = store.getKey("lastSeeProducts")

    // Reads the stored list back, keeping only AdsId entries
    private var cached: List<AdsId>? by StoreReadWriteProperty(store, key, -1L) {
        (get(key) as? List<*>)?.filterIsInstance<AdsId>()
    }

    /**
     * The network path is taken only when nothing is stored or the stored value is not a list.
     */
    override suspend fun getLastSeeProducts(): List<AdsId> = cached ?: callCache.lastSeeProductsCallCache.joinPreviousOrRun {
        // A missing crmId is sent as an empty string. Each id goes through toLong, so "42" becomes
        // AdsId(42) and a non-numeric value throws.
        converter.convertScalar(api.getLastSeeProducts(accountProvider.account.crmId ?: ""))
            .map { AdsId(it.toLong()) }
            .also { cached = it }
    }

    override suspend fun sendViewDateProduct(productId: Long) {
        // The list is cleared before the request, so the next read refetches even if sending
        // fails.
        cached = null
        api.sendViewDateProduct(
            ProductViewDateDto(
                accountProvider.account.crmId ?: "",
                productId,
                clock.nowDateTime().formatServerDateTime()
            )
        )
    }
}
