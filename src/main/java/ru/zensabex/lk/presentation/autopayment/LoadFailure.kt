/*
 * On failure, adds SimpleErrorAction as an error action; success does nothing.
 */
package ru.zensabex.lk.presentation.autopayment

import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal fun AutoPaymentViewModel.loadFailure(result: Result<*>) {
    result.onFailure {
        addErrorAction(SimpleErrorAction)
    }
}
