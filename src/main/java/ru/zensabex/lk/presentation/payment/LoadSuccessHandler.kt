/*
 * On a successful load, posts a focus event for the amount field, installs the loaded state and
 * reports the screen opening to analytics.
 */
package ru.zensabex.lk.presentation.payment

internal class LoadSuccessHandler(
    private val viewModel: PaymentScreenViewModel,
    private val result: Result<PaymentScreenState>,
) {
    fun run() {
        if (result.isSuccess) {
            result.getOrThrow().let {
                viewModel.post(event = PaymentScreenEvent.FocusAmountField)
                viewModel.setState(it)
                // Reads the analytics data from the new state's order item, plus whether the
                // screen was opened for replenishment.
                viewModel.analytics.openPaymentScreen(
                    it.order.orderItem.analytics, viewModel.args.isReplenish
                )
            }
        }
    }
}
