/*
 * Caches chart history lists in a plain map, flattening each currency and period pair into one
 * string key, so a save and a later read for the same pair reach the same entry.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductMoneyItem

class ProductChartValueStoreImpl : ProductChartValueStore {

    private val store = mutableMapOf<String, List<ProductMoneyItem>>()

    /**
     * Uses the period's string form, so two periods share a key only when they print the same
     * text.
     */
    private fun getKey(currency: String, period: DatePeriod): String {
        return currency + period
    }

    override fun getHistory(currency: String, period: DatePeriod): List<ProductMoneyItem>? {
        val key = getKey(currency, period)

        return store[key]
    }

    override fun saveHistory(
        currency: String,
        period: DatePeriod,
        details: List<ProductMoneyItem>
    ) {
        val key = getKey(currency, period)

        // Replaces any list saved earlier for this currency and period.
        store[key] = details
    }

    override fun clear() {
        store.clear()
    }
}
