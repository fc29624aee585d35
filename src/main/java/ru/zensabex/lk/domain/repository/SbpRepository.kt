/*
 * Declares suspend calls for SBP payments. They list the banks, get a payment order for an amount
 * and a RequestIdentifier, and fetch a result by order id and QR id.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder
import ru.zensabex.lk.domain.model.sbp.SbpPaymentResult
import ru.zensabex.lk.domain.payment.SbpBankInfo

interface SbpRepository {
    suspend fun getSbpBanks(): List<SbpBankInfo>
    suspend fun getSbpPaymentOrder(
        amount: Double,
        requestIdentifier: RequestIdentifier,
        token: AccessToken? = null,
    ): SbpPaymentOrder

    /**
     * The token here is a plain String, while getSbpPaymentOrder takes an AccessToken; both
     * default to null.
     */
    suspend fun getSbpPaymentResult(orderId: Long, qrId: String, token: String? = null): SbpPaymentResult
}
