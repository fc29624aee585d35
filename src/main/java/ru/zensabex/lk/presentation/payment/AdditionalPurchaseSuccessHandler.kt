/*
 * On a successful result, stores the purchase on the view model and then passes it to the optional
 * callback. A failed result is ignored.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase

internal class AdditionalPurchaseSuccessHandler(
    private val viewModel: PaymentScreenViewModel,
    private val result: Result<ClientAdditionalPurchase>,
    private val onSuccess: ((ClientAdditionalPurchase) -> Unit)?,
) {
    fun run() {
        if (result.isSuccess) {
            result.getOrThrow().let { purchase ->
                viewModel.additionalPurchase = purchase
                onSuccess?.let { it(purchase) }
            }
        }
    }
}
