/*
 * Shows the SBP loading error message only when the result is a failure.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.lk.R

internal fun PaymentScreenViewModel.handleBankAppFailure(result: Result<*>) {
    if (result.isFailure) {
        showErrorMessage(R.string.sbp_load_error)
    }
}
