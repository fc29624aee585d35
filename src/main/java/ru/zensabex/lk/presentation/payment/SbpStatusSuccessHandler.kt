/*
 * On a successful SBP status result, passes the transaction state and payment order to
 * onSbpResultLoaded, called on this handler's screen state.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder
import ru.zensabex.lk.domain.model.sbp.SbpTransactionStateResult

internal class SbpStatusSuccessHandler(
    private val viewModel: PaymentScreenViewModel,
    private val result: Result<SbpTransactionStateResult>,
    private val state: PaymentScreenState,
    private val op: SbpPaymentOrder,
) {
    fun run() {
        if (result.isSuccess) {
            val transactionState = result.getOrThrow()
            with(viewModel) {
                // with brings the view model's member extension into scope. The qualified this
                // makes the handler's own state the receiver rather than anything the viewModel
                // receiver resolves first.
                this@SbpStatusSuccessHandler.state.onSbpResultLoaded(state = transactionState, order = op)
            }
        }
    }
}
