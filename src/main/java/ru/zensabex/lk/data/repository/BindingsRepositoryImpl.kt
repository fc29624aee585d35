/*
 * Keeps the user's saved payment bindings in a SimpleStore and fetches them from AutopaymentsApi
 * only when nothing is cached. Deleting a binding or creating a refund order clears the cache, so
 * the next getBindings call reloads from the network.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.network.AutopaymentsApi

class BindingsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: AutopaymentsApi,
    store: SimpleStore,
) : BindingsRepository {

    companion object {
        private const val BINDINGS_KEY = "BindingsRepositoryImpl_binding"
    }

    /**
     * Reads back whatever list the store holds under BINDINGS_KEY and keeps only its Binding
     * elements; null means nothing is cached.
     */
    private var bindingsCache by StoreReadWriteProperty<List<Binding>?>(store, BINDINGS_KEY, -1L) {
        (get(BINDINGS_KEY) as? List<*>)?.filterIsInstance<Binding>()
    }

    override suspend fun getBindings(): List<Binding> {
        // An empty list from the server is still cached, because only null triggers a reload.
        return bindingsCache ?: api.getBindings()
            .let { converter.safeConvertList<Binding>(it) }
            .also { bindingsCache = it }
    }

    override suspend fun delete(bindingId: String, deleteToken: String?) {
        // If convertResult throws, clearCache is skipped and the old list stays cached.
        api.deleteBinding(bindingId, deleteToken)
            .let { converter.convertResult<Unit>(it) }
            .also { clearCache() }
    }

    override suspend fun createBindingRefund(): PaymentOrder {
        clearCache()
        return api.acquiringOrder(1, Currency.RUB, true)
            .let { converter.convert<PaymentOrder>(it) }
    }

    override fun clearCache() {
        bindingsCache = null
    }
}
