/*
 * Serializable arguments for the payment confirmation screen: a guest order plus optional
 * requisites, which default to null.
 */
package ru.zensabex.lk.presentation.registration.payment_confirmation

import java.io.Serializable

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.lk.domain.model.TargetScreen

class PaymentConfirmationArgs(
    val order: GuestOrder,
    val requisites: SaleDestination? = null
) : Serializable {

    /**
     * Builds the arguments from a TargetScreen.PaymentConfirmation by copying its order and
     * requisites.
     */
    constructor(screen: TargetScreen.PaymentConfirmation) : this(
        order = screen.order,
        requisites = screen.requisites
    )
}
