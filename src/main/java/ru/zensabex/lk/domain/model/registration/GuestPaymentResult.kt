/*
 * Carries a guest payment's optional order id as a Serializable value.
 */
package ru.zensabex.lk.domain.model.registration

import java.io.Serializable

import ru.zensabex.core.domain.model.payment.OrderId

data class GuestPaymentResult(
    val ordersId: OrderId?
) : Serializable
