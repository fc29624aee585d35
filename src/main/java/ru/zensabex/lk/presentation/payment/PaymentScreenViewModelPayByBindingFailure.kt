/*
 * On failure, reports it to buy-flow analytics, sets the payment state to false and shows the
 * common error title.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.lk.R

internal fun PaymentScreenViewModel.handleBindingPaymentFailure(result: Result<*>) {
    if (result.isFailure) {
        buyFlowAnalytics.onPaymentFailure()
        onPaymentStateChange(false)
        showErrorMessage(R.string.error_title_common)
    }
}
