/*
 * Pairs required accrued income with nullable paid income under a single currency.
 */
package ru.zensabex.lk.position.domain.model.fund_positions

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

data class RevenueOperation(
    val currency: Currency,
    val accruedIncome: Income,
    val paidIncome: Income?
) : Serializable
