/*
 * Groups autopayments under a product name and amount, and computes once at construction their
 * date/frequency pairs, their periods and the earliest next payment date.
 */
package ru.zensabex.core.domain.model.autopayment

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class CreatedAutopayment(
    val productName: String,
    val money: Money,
    private val autopayments: List<Autopayment>
) : Serializable {

    val periods = calculatePeriods()

    val autopaymentPeriods = autopayments.map { it.autopaymentPeriod }

    /**
     * Null for an empty list; otherwise the earliest nextPaymentDate.
     */
    val closedPaymentDate = autopayments.map { it.nextPaymentDate }.minByOrNull { it }

    /**
     * Пары из даты следующего платежа и периодичности каждого автоплатежа
     */
    private fun calculatePeriods(): List<Pair<LocalDate, AutopaymentFrequency>> {
        return autopayments.map {
            it.nextPaymentDate to it.autopaymentFrequency
        }
    }
}
