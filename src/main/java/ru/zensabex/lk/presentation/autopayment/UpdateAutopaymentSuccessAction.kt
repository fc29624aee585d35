/*
 * Turns a successful update result into navigation to the final screen, passing the returned
 * autopayment with wasNew set to false.
 */
package ru.zensabex.lk.presentation.autopayment

import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.lk.presentation.success.AutopaymentSuccessArgs

internal class UpdateAutopaymentSuccessAction(
    private val result: Result<CreatedAutopayment>,
    private val viewModel: AutoPaymentViewModel
) {

        operator fun invoke() {
        // Failed results stop here, so getOrThrow below cannot throw.
        if (!result.isSuccess) return

        val autopayment = result.getOrThrow()

        val args = AutopaymentSuccessArgs(
            autopay = autopayment,
            wasNew = false
        )

        viewModel.post(AutoPaymentViewEvent.NavigateOnFinal(args))
    }
}
