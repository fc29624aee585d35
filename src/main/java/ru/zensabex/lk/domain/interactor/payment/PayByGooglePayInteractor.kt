/*
 * Charges a Google Pay token through the acquiring repository and then confirms the created order
 * by its id. It returns the order unless either call throws.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.domain.repository.AcquiringRepository

class PayByGooglePayInteractor(
    private val acquiringRepository: AcquiringRepository
) {
    suspend operator fun invoke(
        gPayToken: String,
        requestId: RequestIdentifier,
        money: Money,
        accessToken: AccessToken? = null
    ): PaymentOrder {
        val paymentOrder = acquiringRepository.payWithGooglePay(
            gPayToken = gPayToken,
            requestId = requestId,
            amount = money,
            accessToken = accessToken?.value
        )
        // Confirmation needs the order id, so it has to follow payWithGooglePay. A missing access
        // token is passed on as null.
        acquiringRepository.confirmPayment(paymentOrder.orderId.value)
        return paymentOrder
    }
}
