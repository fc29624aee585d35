/*
 * Lists the one-off actions the client collection payment screen is asked to perform: showing
 * requisites, a disclaimer, acquiring, the method selector, the commission sheet or the success
 * screen, and opening Google Pay.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client

import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.payment.CommissionProduct
import ru.zensabex.core.domain.model.payment.IncrementTariff
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.registration.ClientOrder

sealed class ClientCollectionPaymentViewEvent {
    class ShowRequisites(val order: ClientOrder.Collection):ClientCollectionPaymentViewEvent()
    class ShowDisclaimer(val disclaimerId: DisclaimerId):ClientCollectionPaymentViewEvent()
    class ShowAcquiring(val order: ClientOrder.Collection):ClientCollectionPaymentViewEvent()
    /**
     * Holds the pending Google Pay Task rather than its result, so the receiver must resolve it
     * before reading PaymentData.
     */
    class OpenGooglePay(val paymentData: Task<PaymentData>):ClientCollectionPaymentViewEvent()
    /**
     * ordersId is a list, so one payment can report several order ids.
     */
    class ShowPaymentSuccess(
        val order: ClientOrder.Collection,
        val ordersId: List<OrderId>,
        val paymentMethod: PaymentMethod
    ):ClientCollectionPaymentViewEvent()
    /**
     * current is nullable, so the selector can open with no method marked.
     */
    class ShowPaymentMethodSelector(
        val current: PaymentMethod?,
        val paymentMethods: List<PaymentMethod>
    ): ClientCollectionPaymentViewEvent()
    class ShowCommissionBottom(
        val incrementCommission: List<IncrementTariff>,
        val products: List<CommissionProduct>
    ): ClientCollectionPaymentViewEvent()

}
