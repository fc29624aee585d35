/*
 * Polls the SBP payment state for an order and QR id until it reports DEPOSITED or three attempts
 * have passed. It returns the state from the last attempt, or DECLINED if that attempt failed or
 * returned nothing.
 */
package ru.zensabex.lk.domain.interactor.payment

import kotlinx.coroutines.delay
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.lk.domain.model.sbp.SbpPaymentResult
import ru.zensabex.lk.domain.model.sbp.SbpTransactionStateResult
import ru.zensabex.lk.domain.repository.SbpRepository

class CheckSbpStatusInteractor(
    private val sbpRepository: SbpRepository,
) {

    suspend operator fun invoke(
        orderId: OrderId,
        qrId: String,
        token: String? = null,
    ): SbpTransactionStateResult {
        var deposited = false
        // The counter starts at 1 and is incremented before each request, so `tries <= 3` allows
        // exactly three requests, with about nine seconds of delay in the worst case.
        var tries = 1
        var paymentResult: SbpPaymentResult? = null
        // Polls the payment state up to three times, waiting before each request
        while (!deposited && tries <= 3) {
            delay(3000)
            tries++
            paymentResult = runCatching {
                sbpRepository.getSbpPaymentResult(orderId.value, qrId, token)
            }.getOrNull()

            val hasDeposit = paymentResult?.transactionState == SbpTransactionStateResult.DEPOSITED
            deposited = hasDeposit || deposited
        }
        return paymentResult?.transactionState ?: SbpTransactionStateResult.DECLINED
    }
}
