/*
 * Shows the generic error message only when the delete result failed.
 */
package ru.zensabex.lk.presentation.autopayment

internal fun AutoPaymentViewModel.deleteAutopaymentFailure(result: Result<*>) {
    result.onFailure { showErrorMessage() }
}
