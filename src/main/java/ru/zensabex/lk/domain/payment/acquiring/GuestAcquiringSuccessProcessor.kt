/*
 * Handles a successful acquiring payment for a guest. It builds a payment result, reports it to
 * the guest purchase analytics flow with CARD as the payment type and the amount paid, and then
 * returns it. requestIdentifier and the payment order are not read.
 */
package ru.zensabex.lk.domain.payment.acquiring

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.domain.model.registration.GuestPaymentResult

class GuestAcquiringSuccessProcessor(
    private val order: GuestOrder,
    private val analytics: GuestBuyAnalyticsFlow = KoinJavaComponent.get(GuestBuyAnalyticsFlow::class.java)
) : AcquiringSuccessProcessor<GuestPaymentResult> {

    override suspend fun process(
        paymentOrder: PaymentOrder,
        requestIdentifier: RequestIdentifier,
        amount: Money
    ): GuestPaymentResult {
        // The order id stays null. This same object is reported to analytics and then returned.
        val result = GuestPaymentResult(null)
        analytics.onPaymentSuccess(
            order = order,
            paymentType = PaymentType.CARD,
            paymentResult = result,
            amount = amount
        )
        return result
    }
}
