/*
 * Resolves the merchant id for a payment request, possibly null.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.payment.RequestIdentifier

interface GetMerchantIdInteractor {
    suspend operator fun invoke(requestId: RequestIdentifier): String?
}
