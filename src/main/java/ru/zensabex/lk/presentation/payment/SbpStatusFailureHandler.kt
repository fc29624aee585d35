/*
 * Shows the SBP payment-status error message from a string resource when the transaction-state
 * request failed. A successful result leaves the screen unchanged.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.sbp.SbpTransactionStateResult

internal class SbpStatusFailureHandler(
    private val viewModel: PaymentScreenViewModel,
    private val result: Result<SbpTransactionStateResult>,
) {
    fun run() {
        if (result.exceptionOrNull() != null) {
            viewModel.showErrorMessage(R.string.sbp_load_payment_status_error)
        }
    }
}
