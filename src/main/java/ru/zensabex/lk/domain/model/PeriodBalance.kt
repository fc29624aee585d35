/*
 * Groups a period's diff value with its change and total amounts, and every property has a
 * default.
 */
package ru.zensabex.lk.domain.model

import ru.zensabex.core.domain.payment.Money

data class PeriodBalance(
    val diff: Double = 0.0,
    val diffAmount: Money = Money(),
    val totalAmount: Money = Money()
)
