/*
 * Declares suspend operations on autopayments: create, list, update and delete, each tied to a
 * binding id and a Money amount where one is needed.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money

interface AutopaymentsRepository {

    /**
     * One call covers a list of periods with a single binding, amount and request id, and returns
     * the resulting Autopayment list.
     */
    suspend fun createAutopayments(
        bindingId: String,
        requestId: RequestIdentifier,
        amount: Money,
        periods: List<AutopaymentPeriod>
    ): List<Autopayment>

    suspend fun deleteAutopayment(autopaymentId: Long)

    suspend fun getAutopayments(): List<Autopayment>

    /**
     * Takes the existing Autopayment and a single period, and returns nothing.
     */
    suspend fun updateAutopayment(
        autoPayment: Autopayment,
        bindingId: String,
        amount: Money,
        period: AutopaymentPeriod
    )
}
