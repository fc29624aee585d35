/*
 * Asks the server whether documents must be attached before a fund exchange or purchase, and
 * reduces its scalar response to a Boolean through the converter. Both direct checks use one
 * endpoint and differ only in the operation-type string they send.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api

class FundDocumentRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api
) : FundDocumentRepository {

    override suspend fun isDocumentsRequiredForExchange(id: Long): Boolean =
        converter.convertScalar(api.getFundDocumentsRequired(EXCHANGE, id))

    override suspend fun isDocumentsRequiredForReplenish(id: Long): Boolean =
        converter.convertScalar(api.getFundDocumentsRequired(PURCHASE, id))

    /**
     * A product with no fund id yields false without any network call.
     */
    override suspend fun isDocumentsRequiredForReplenishById(id: ProductId): Boolean =
        id.fundId?.let { isDocumentsRequiredForReplenish(it.value) } ?: false

    companion object {

        private const val EXCHANGE = "EXCHANGE"
        private const val PURCHASE = "PURCHASE"

    }

}
