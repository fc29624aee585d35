/*
 * Holds a result and a view model, and invoking it shows the generic error only if the result
 * failed.
 */
package ru.zensabex.lk.presentation.autopayment

internal class UpdateAutopaymentFailureAction(
    private val result: Result<*>,
    private val viewModel: AutoPaymentViewModel,
) {
    operator fun invoke() {
        result.onFailure { viewModel.showErrorMessage() }
    }
}
