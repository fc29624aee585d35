/*
 * Declares a single suspend call that confirms a payment by its Long order id.
 */
package ru.zensabex.core.domain.repository

interface ConfirmPaymentRepository {

    suspend fun confirmPayment(orderId: Long)
}
