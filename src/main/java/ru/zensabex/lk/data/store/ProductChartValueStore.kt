/*
 * Contract for an in-memory cache of chart history lists keyed by currency and date period,
 * resettable through Store.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.data.store.Store

interface ProductChartValueStore : Store {
    fun getHistory(currency: String, period: DatePeriod): List<ProductMoneyItem>?
    fun saveHistory(currency: String, period: DatePeriod, details: List<ProductMoneyItem>)
}
