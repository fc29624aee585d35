/*
 * Carries one month's payment count and money lists, and classifies that month as past, current or
 * future relative to a given date.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class DividendCalendarMonth(
    val monthId: Int,
    val count: Int = 0,
    val accrue: List<Money> = emptyList(),
    val paid: List<Money> = emptyList(),
    val totalPlanned: List<Money> = emptyList(),
    val blockedPlanned: List<Money> = emptyList(),
    val planned: List<Money> = emptyList()
) : Serializable {
    internal fun getDividendMonthStatus(selectedYear: Int, today: LocalDate): DividendMonthStatus {
        // monthId is zero-based, monthOfYear is one-based
        val currentMonth = monthId + 1
        // Folding year and month into one index lets the comparison cross year boundaries. For
        // example, monthId 0 of 2024 gives 24289, which is below 24291 for a March 2024 today, so
        // the month is LAST.
        val month = selectedYear * 12 + currentMonth
        val todayMonth = today.year * 12 + today.monthOfYear

        return when {
            month > todayMonth -> DividendMonthStatus.NEXT
            month < todayMonth -> DividendMonthStatus.LAST
            else -> DividendMonthStatus.CURRENT
        }
    }
}
