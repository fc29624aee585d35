/*
 * Formats chart labels through AlfaFormatter: money with a fraction-digit count chosen from the
 * axis step, and dates as short-year dates.
 */
package ru.zensabex.lk.chart.utils

import org.joda.time.LocalDateTime

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

fun formatMoneyDigits(money: Double, currencySymbol: Currency, step: Double): String {
    // Finer steps show more digits: a step of 0.05 gives 2. A step of exactly 1.0 gives 1. Steps
    // of 0.0001 or less fall back to 0.
    val fractionDigits = when {
        step > 1.0 -> 0
        step > 0.1 -> 1
        step > 0.01 -> 2
        step > 0.001 -> 3
        step > 0.0001 -> 4
        else -> 0
    }

    return AlfaFormatter.moneyTricky(
        Money(money, currencySymbol),
        null,
        true,
        fractionDigits
    )
}

fun formatDaysDate(date: LocalDateTime): String =
    AlfaFormatter.formatDate(date.toLocalDate(), DatePattern.DEFAULT_SHORT_YEAR)
