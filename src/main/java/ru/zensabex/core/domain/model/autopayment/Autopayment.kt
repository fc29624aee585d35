/*
 * Serializable autopayment record that derives its period from frequency and payment day, and
 * refuses non-strategy products without a fund request.
 */
package ru.zensabex.core.domain.model.autopayment

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.payment.BindingId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money

data class Autopayment(
    val amount: Money,
    val autopaymentId: Long,
    val specProductId: SpecProductId,
    val fundRequestId: Long?,
    val creationDate: LocalDate,
    val nextPaymentDate: LocalDate,
    val bindingId: BindingId,
    val autopaymentFrequency: AutopaymentFrequency,
    val paymentDay: Int?
) : Serializable {

    /**
     * A null paymentDay falls back to day 1, so MONTH with no day gives AutopaymentPeriod(MONTH,
     * 1).
     */
    val autopaymentPeriod = AutopaymentPeriod(autopaymentFrequency, paymentDay ?: 1)

    init {
        // Non-strategy products must carry a fundRequestId; strategies may leave it null.
        if (!specProductId.isStrategy && fundRequestId == null)
            throw IllegalArgumentException("Failed requirement.")
    }
}
