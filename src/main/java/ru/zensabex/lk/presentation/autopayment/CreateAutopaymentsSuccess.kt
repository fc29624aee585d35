/*
 * On success, the payload is cast to CreatedAutopayment and wrapped in success arguments, and an
 * event to navigate to the final screen is posted.
 */
package ru.zensabex.lk.presentation.autopayment

import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.lk.presentation.success.AutopaymentSuccessArgs

internal fun AutoPaymentViewModel.createAutopaymentsSuccess(result: Result<*>) {
    // Failures are ignored here, and a payload of any other type throws ClassCastException at the
    // cast.
    result.onSuccess { data ->
        val autopayment = data as CreatedAutopayment

        val successArgs = AutopaymentSuccessArgs(autopayment, true)

        post(AutoPaymentViewEvent.NavigateOnFinal(successArgs))
    }
}
