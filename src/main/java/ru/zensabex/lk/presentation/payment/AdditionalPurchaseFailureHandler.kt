/*
 * Reports the additional purchase as Unavailable through the optional callback, but only when the
 * result failed. A successful result does nothing.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase

internal class AdditionalPurchaseFailureHandler(
    private val result: Result<*>,
    private val onSuccess: ((ClientAdditionalPurchase) -> Unit)?,
) {
    fun run() {
        // A success has no exception, so it returns here.
        if (result.exceptionOrNull() == null) return
        onSuccess?.let { it(ClientAdditionalPurchase.Unavailable) }
    }
}
