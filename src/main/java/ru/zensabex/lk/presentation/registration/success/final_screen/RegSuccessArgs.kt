/*
 * Carries the finished guest order and its payment details to the registration success screen.
 */
package ru.zensabex.lk.presentation.registration.success.final_screen

import java.io.Serializable
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.registration.GuestOrder

/**
 * The orderId defaults to null when it is not supplied.
 */
class RegSuccessArgs(
    val order: GuestOrder,
    val paymentType: PaymentType,
    val orderId: OrderId? = null,
) : Serializable
