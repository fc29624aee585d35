/*
 * Posts a back-navigation event after a successful delete; failures are ignored.
 */
package ru.zensabex.lk.presentation.autopayment

private fun AutoPaymentViewModel.deleteAutopaymentSuccess(result: Result<*>) {
    result.onSuccess {
        post(AutoPaymentViewEvent.NavigateBack)
    }
}
