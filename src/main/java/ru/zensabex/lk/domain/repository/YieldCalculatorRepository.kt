/*
 * Loads YieldCalculatorData for one ProductId in a single suspend call.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.YieldCalculatorData
import ru.zensabex.core.domain.model.product.ProductId

interface YieldCalculatorRepository {
    suspend fun getData(productId: ProductId): YieldCalculatorData
}
