/*
 * Returns a stored payment method from the available list, or null, and saves one.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.payment.PaymentMethod

interface PaymentRepository {
    fun getLastPaymentMethod(availableMethods: List<PaymentMethod>): PaymentMethod?
    fun saveLastPaymentMethod(method: PaymentMethod)
}
