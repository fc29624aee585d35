/*
 * Accrual payments for one date: a list of amounts, one looked up per currency, plus a count.
 */
package ru.zensabex.core.domain.model.portfolio_v2

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class AccrualPayments(
    val date: LocalDate,
    private val amount: List<Money>,
    val count: Int
) : Serializable {

    /**
     * Returns the first amount whose currency matches, or a no-argument Money() when none does.
     */
    fun getAmountBy(currency: Currency): Money =
        amount.firstOrNull { it.currency == currency } ?: Money()
}
