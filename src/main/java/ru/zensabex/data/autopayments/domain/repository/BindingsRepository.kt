/*
 * Declares suspending access to bindings: listing, deleting with an optional token and creating a
 * refund order, plus a non-suspending clearCache call.
 */
package ru.zensabex.data.autopayments.domain.repository

import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.payment.PaymentOrder

interface BindingsRepository {
    suspend fun getBindings(): List<Binding>
    suspend fun createBindingRefund(): PaymentOrder
    suspend fun delete(bindingId: String, deleteToken: String?)
    fun clearCache()
}
