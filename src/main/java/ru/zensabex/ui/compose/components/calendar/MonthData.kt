/*
 * Holds one month's grid of day cells, which must be a non-empty multiple of seven; year and month
 * come from firstMonthDate.
 */
package ru.zensabex.ui.compose.components.calendar

import org.joda.time.LocalDate

data class MonthData(
    val firstMonthDate: LocalDate,
    val dates: List<DayData>
) {
    init {
        require(dates.size % 7 == 0)
        require(!dates.isNullOrEmpty())
    }

    val year: Int = firstMonthDate.year
    val month: Int = firstMonthDate.monthOfYear
}
