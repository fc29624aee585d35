/*
 * On a failed result, a RequestNotFoundException requests an OTP, while any other failure shows
 * the generic error message.
 */
package ru.zensabex.lk.presentation.autopayment

import ru.zensabex.core.domain.exception.RequestNotFoundException

internal fun AutoPaymentViewModel.createAutopaymentsFailure(result: Result<*>) {
    result.onFailure {
        when (it) {
            is RequestNotFoundException -> requestOtp()
            else -> showErrorMessage()
        }
    }
}
