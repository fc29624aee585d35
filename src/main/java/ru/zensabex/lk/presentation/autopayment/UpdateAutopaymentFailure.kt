package ru.zensabex.lk.presentation.autopayment

private fun AutoPaymentViewModel.updateAutopaymentFailure(result: Result<*>) {
    // Every failure type shows the same generic error message.
    result.onFailure { showErrorMessage() }
}
