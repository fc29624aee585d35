/*
 * Fetches final replenish info for a product id; the result may be null.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.model.FinalReplenishInfo

interface FinalReplenishRepository {
    suspend fun getFinalReplenishInfo(id: ProductId): FinalReplenishInfo?
}
