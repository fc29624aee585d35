/*
 * Returns a copy with the new payment-method state and a button action type derived from its
 * current method.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client

import ru.zensabex.lk.presentation.payment.toActionType

fun ClientCollectionPaymentViewState.setPaymentState(
    state: PaymentCollectionMethodState
) = copy(
    paymentState = state,
    actionState = actionState.copy(type = state.current.toActionType())
)
