/*
 * Suspending checks of whether documents must be attached before an exchange or replenishment,
 * keyed by a numeric id or a ProductId.
 */
package ru.zensabex.attach_documents.data

import ru.zensabex.core.domain.model.product.ProductId

interface FundDocumentRepository {
    suspend fun isDocumentsRequiredForExchange(id: Long): Boolean
    suspend fun isDocumentsRequiredForReplenish(id: Long): Boolean
    suspend fun isDocumentsRequiredForReplenishById(id: ProductId): Boolean
}
