/*
 * On a failed result, sets the payment state to false and shows the common error title.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.lk.R

internal fun PaymentScreenViewModel.handleGooglePayFailure(result: Result<*>) {
    if (result.isFailure) {
        onPaymentStateChange(false)
        showErrorMessage(R.string.error_title_common)
    }
}
