/*
 * Reports a payment's status as a cold flow. Requisite payments succeed at once. Other methods
 * emit Checking, then poll the acquiring repository up to three times and stop at the first final
 * status. If none arrives, the flow emits CheckingError. getStatus turns each repository answer
 * into a PaymentStatus, or into null while the outcome is still open.
 */
package ru.zensabex.lk.domain.interactor.payment

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.zensabex.core.domain.model.payment.OrderStatus
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PaymentStatus
import ru.zensabex.lk.domain.repository.AcquiringRepository

class GetPaymentStatusInteractor(
    private val acquiringRepository: AcquiringRepository
) {

    operator fun invoke(
        method: PaymentMethod,
        orderId: Long,
        token: String? = null,
    ): Flow<PaymentStatus> {
        return flow {
            if (method is PaymentMethod.Requisite) {
                emit(PaymentStatus.Success)
                return@flow
            }

            emit(PaymentStatus.Checking)

            // Poll the order status after 3, 6 and 15 seconds
            listOf(3, 6, 15).forEach {
                // The delays add up: 3, then 6, then 15 seconds, so the last check runs 24 seconds
                // after Checking.
                delay(it * 1000L)
                getStatus(orderId, token)?.let { result ->
                    emit(result)
                    // Ends the flow right after the first definite result, so no later poll or
                    // CheckingError follows it.
                    return@flow
                }
            }

            emit(PaymentStatus.CheckingError)
        }
    }

    // Returns null while the order is still pending or when the status could not be loaded
    private suspend fun getStatus(orderId: Long, token: String?): PaymentStatus? {
        // A repository exception becomes null here and is handled like a pending order, so polling
        // simply continues.
        val status = kotlin.runCatching { acquiringRepository.getOrderStatus(orderId, token) }
            .getOrNull() ?: return null

        val code = status.code
        return when {
            // Code 0 with REGISTERED means the order is not settled yet. Returning null makes the
            // caller try again.
            code == 0 && status.status == OrderStatus.Status.REGISTERED -> null
            code == 0 && status.status == OrderStatus.Status.AUTHORIZED -> PaymentStatus.Success
            else -> PaymentStatus.Failed(status.message?.takeIf { it.isNotEmpty() })
        }
    }
}
