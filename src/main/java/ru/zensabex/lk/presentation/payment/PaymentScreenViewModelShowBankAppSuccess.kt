/*
 * On success, stores the SBP payment order in the given state snapshot, sets checkSbp, then posts
 * an event to open the bank app with the order's payload.
 */
package ru.zensabex.lk.presentation.payment

import android.net.Uri
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder

internal fun PaymentScreenViewModel.showBankAppSuccess(
    result: Result<*>,
    currentState: PaymentScreenState,
    app: SbpApp,
) {
    result.onSuccess {
        // This cast throws if the success value is not an SbpPaymentOrder.
        it as SbpPaymentOrder
        state = currentState.updateSbpPaymentOrder(it)

        checkSbp = true
        post(PaymentScreenEvent.ShowBankApp(Uri.parse(it.payload), app))
    }
}
