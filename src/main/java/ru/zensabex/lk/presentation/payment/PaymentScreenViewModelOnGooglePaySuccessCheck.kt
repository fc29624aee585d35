/*
 * Starts a Google Pay status check only when the result succeeded; a failed result is ignored
 * here.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod

internal fun PaymentScreenViewModel.checkGooglePaySuccess(
    result: Result<*>,
    method: PaymentMethod.GooglePay,
) {
    if (result.isSuccess) {
        // The cast checks only that the value is a List, so its elements are not verified as order
        // ids at this point.
        @Suppress("UNCHECKED_CAST")
        checkPaymentStatus(
            result.getOrThrow() as List<OrderId>,
            method,
        )
    }
}
