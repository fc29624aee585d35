/*
 * On success, treats the value as a payment order and checks the status of its one order id under
 * the binding method.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PaymentOrder

internal fun PaymentScreenViewModel.checkBindingPaymentSuccess(
    result: Result<*>,
    binding: Binding,
) {
    if (result.isSuccess) {
        // A success value that is not a PaymentOrder throws ClassCastException here.
        val order = result.getOrThrow() as PaymentOrder
        checkPaymentStatus(
            listOf(order.orderId),
            PaymentMethod.Binding(binding),
        )
    }
}
