/*
 * Sends the edited autopayment (chosen card, amount, first selected period, product name) to the
 * update interactor and hands the outcome to actions on the main thread. The result always goes to
 * the success action, which ignores failures. Failures other than cancellation are logged and also
 * go to the failure action.
 */
package ru.zensabex.lk.presentation.autopayment

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.lk.navigation.args.AutopaymentArgs

internal class UpdateAutopaymentAction(
    private val viewModel: AutoPaymentViewModel,
    private val args: AutopaymentArgs.Created,
    private val card: Binding
) {

    suspend operator fun invoke() {
        // runCatching also catches the throw from first() on an empty period list, so that case
        // becomes a failed result.
        val result: Result<CreatedAutopayment> = runCatching {
            viewModel.updateAutopaymentInteractor(
                autoPayment = args.autopayment,
                bindingId = card.primaryId.value,
                amount = viewModel.state.paymentAmount,
                period = viewModel.state.selectedPeriods.first(),
                productName = viewModel.state.selectedProduct.name
            )
        }

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            UpdateAutopaymentSuccessAction(result, viewModel).invoke()
        }

        // A cancellation gets neither a log entry nor the failure action.
        result.exceptionOrNull()?.let { error ->
            if (error !is CancellationException) {
                viewModel.logError(error)

                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    UpdateAutopaymentFailureAction(result, viewModel).invoke()
                }
            }
        }
    }
}
