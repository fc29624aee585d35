/*
 * Declares one suspend lookup that returns QualifiedProductInfo for a single ProductId.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.QualifiedProductInfo
import ru.zensabex.core.domain.model.product.ProductId

interface QualProductInfoRepository {
    suspend fun getInfo(productId: ProductId): QualifiedProductInfo
}
