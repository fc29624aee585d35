/*
 * Declares a suspending lookup of the purchase request identifier for a fund.
 */
package ru.zensabex.data.autopayments.domain.repository

import ru.zensabex.core.domain.model.payment.RequestIdentifier

interface AutopaymentsExtraRepository {
    suspend fun getFundPurchaseOperation(fundId: Long): RequestIdentifier
}
