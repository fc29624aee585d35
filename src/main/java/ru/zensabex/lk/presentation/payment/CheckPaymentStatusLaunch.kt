/*
 * Shows the loader, collects status updates for one order on the IO dispatcher, forwards each
 * status with all ids and the method, then hides the loader.
 */
package ru.zensabex.lk.presentation.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod

internal class CheckPaymentStatusLaunch(
    private val viewModel: PaymentScreenViewModel,
    private val method: PaymentMethod,
    private val ids: List<OrderId>,
) {
    suspend fun run() {
        viewModel.toggleLoader(true)

        // Only the first id is queried, and first() throws if ids is empty. flowOn moves only the
        // upstream to IO, so collect runs in the caller's context.
        viewModel.getPaymentStatusInteractor(method, ids.first().value)
            .flowOn(Dispatchers.IO)
            .onCompletion {
                // onCompletion runs on normal end, on failure and on cancellation.
                viewModel.toggleLoader(false)
            }
            .collect { status ->
                viewModel.onPaymentStatusUpdated(ids, method, status)
            }
    }
}
