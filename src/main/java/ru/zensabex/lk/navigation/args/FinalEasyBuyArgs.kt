/*
 * Bundles what a final easy-buy screen receives: the single client order, the payment method, a
 * list of order ids and an additional purchase offer.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder

class FinalEasyBuyArgs(
    val order: ClientOrder.Single,
    val paymentMethod: PaymentMethod,
    val ordersId: List<OrderId>,
    val additionalPurchase: ClientAdditionalPurchase.Offer
) : Serializable
