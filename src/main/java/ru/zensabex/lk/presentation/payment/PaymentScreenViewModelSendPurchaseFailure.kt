/*
 * Shows the common error title on a failed result; a successful result is ignored.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.lk.R

internal fun PaymentScreenViewModel.handlePurchaseEventFailure(result: Result<*>) {
    if (result.isFailure) {
        showErrorMessage(R.string.error_title_common)
    }
}
