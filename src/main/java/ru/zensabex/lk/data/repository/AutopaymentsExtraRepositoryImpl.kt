/*
 * Finds the purchase request for a fund: the raw fund id is wrapped as a fund ProductId, looked up
 * in PurchaseRepository, and that request's id is returned.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.exception.RequestNotFoundException
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.autopayments.domain.repository.AutopaymentsExtraRepository
import ru.zensabex.lk.domain.repository.PurchaseRepository

class AutopaymentsExtraRepositoryImpl(
    private val purchaseRepository: PurchaseRepository,
) : AutopaymentsExtraRepository {

    override suspend fun getFundPurchaseOperation(fundId: Long): RequestIdentifier {
        val fundRequest = purchaseRepository.getRequest(
            /**
             * todo
             * ВАЖНО!! producRepository, должен по productId понимать какой бы он ни был, будь то куп или параспечка
             */
            id = ProductId.fund(FundId(fundId))
        )
        // When no request is found, the null result becomes RequestNotFoundException carrying the
        // same FundId.
        return fundRequest?.id ?: throw RequestNotFoundException(productId = FundId(fundId))
    }
}
