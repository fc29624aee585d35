/*
 * On success, replaces the whole view state with the loaded payload, then reports product and card
 * counts to analytics.
 */
package ru.zensabex.lk.presentation.autopayment

private fun AutoPaymentViewModel.loadSuccess(result: Result<*>) {
    result.onSuccess { data ->
        state = data as AutoPaymentViewState

        // The counts come from the state assigned just above.
        autopaymentAnalyticsFlow.onAutopaymentDetailsShown(
            state.availableProducts.size,
            state.availableCards.size,
        )
    }
}
