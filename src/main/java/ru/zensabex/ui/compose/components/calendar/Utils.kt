/*
 * Builds the month-by-month cell grids for a date-range calendar. computeYears walks from the
 * active period's start through the end of its last month and calls computeMonth once per month.
 * computeMonth pads each month with emptyDay cells into whole Monday-first weeks. It gives each
 * real day an enabled flag and a CalendarType taken from the selection. toLocalDate maps a cell
 * back to a date, and getInterval expands a DatePeriod into its list of days.
 */
package ru.zensabex.ui.compose.components.calendar

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.date.DatePeriod

fun computeYears(
    activePeriod: DatePeriod,
    disabledDays: Set<LocalDate>,
    selectedFrom: LocalDate?,
    selectedTo: LocalDate?,
): List<MonthData> {
    val result = mutableListOf<MonthData>()

    // This is an exclusive bound: the first day of the month after activePeriod.to, so that whole
    // month is still visited. For example, from Jan 15 to Mar 3 gives months starting Jan 15, Feb
    // 1 and Mar 1.
    val lastDay = activePeriod.to.toStartOfMonth().plusMonths(1)
    var currentDay = activePeriod.from

    while (currentDay.isBefore(lastDay)) {
        result.add(
            computeMonth(
                monthFirstDate = currentDay,
                activePeriod = activePeriod,
                disabledDays = disabledDays,
                selectedFrom = selectedFrom,
                selectedTo = selectedTo
            )
        )

        // Snapping to day 1 aligns every month after the first; only the first month keeps
        // activePeriod.from as its start.
        currentDay = currentDay.plusMonths(1).toStartOfMonth()
    }

    return result
}

private fun computeMonth(
    monthFirstDate: LocalDate,
    activePeriod: DatePeriod,
    disabledDays: Set<LocalDate>,
    selectedFrom: LocalDate?,
    selectedTo: LocalDate?
): MonthData {
    val result = mutableListOf<DayData>()

    // Part of the month that lies inside the active period
    val period = DatePeriod(
        from = maxOf(monthFirstDate, activePeriod.from),
        to = minOf(activePeriod.to, monthFirstDate.toEndOfMonth())
    )

    // Days of prev month
    val prevDaysDiff = monthFirstDate.dayOfWeek - 1
    // Joda numbers Monday as 1, so a month starting on Thursday (4) gets three leading blank
    // cells.
    repeat(prevDaysDiff) {
        result += emptyDay
    }

    // Active month days
    val activeDays = period.daysBetween
    (0..activeDays).forEach { day ->
        val currentDay = period.from.plusDays(day)
        // The range includes activeDays itself, so activeDays + 1 real cells are added.
        result += DayData(
            day = currentDay.dayOfMonth,
            enabled = currentDay.isEnabled(activePeriod, disabledDays),
            type = currentDay.toType(
                selectedFrom = selectedFrom,
                selectedTo = selectedTo
            )
        )
    }

    // Days of next month
    val nextDaysDiff = 7 - period.to.dayOfWeek
    // If period.to falls on Saturday (6), one blank is added. A 31-day month from Thursday then
    // totals 3 + 31 + 1 = 35 cells, five full weeks as MonthData requires.
    repeat(nextDaysDiff) {
        result += emptyDay
    }

    return MonthData(
        firstMonthDate = monthFirstDate,
        dates = result
    )
}

/**
 *             M T W T F S S
 *                   1 2 3 4
 *             5 6 7 8 9 10 11
 *             12 13 14 15 16 17 18
 *             19 20 21 22 23 24 25
 *             26 27 28 29 30 31
 */
private fun LocalDate.normalize(): DatePeriod {
    val lastDate = plusMonths(1).minusDays(1)

    val prevDaysDiff = dayOfWeek - 1
    val nextDaysDiff = 7 - lastDate.dayOfWeek

    return DatePeriod(
        from = minusDays(prevDaysDiff),
        to = lastDate.plusDays(nextDaysDiff)
    )
}

private fun LocalDate.toType(
    selectedFrom: LocalDate?,
    selectedTo: LocalDate?
): CalendarType {
    return when {
        // A date that is the only selected end gets SELECTED. When both ends equal this date,
        // SELECTED_FROM wins because it is checked first.
        selectedTo == this
                && selectedFrom == null -> CalendarType.SELECTED
        selectedFrom == this
                && selectedTo == null -> CalendarType.SELECTED

        selectedFrom == this -> CalendarType.SELECTED_FROM
        selectedTo == this -> CalendarType.SELECTED_TO
        // Both ends are excluded here, since the branches above already matched them.
        selectedFrom != null && selectedTo != null && (selectedFrom.isBefore(this) && selectedTo.isAfter(this)) -> CalendarType.IN_PERIOD
        else -> CalendarType.ACTIVE
    }
}

/**
 * Cells built from emptyDay carry day 1, so they map to the first of the month.
 */
fun DayData.toLocalDate(
    month: MonthData
) = LocalDate(
    month.year,
    month.month,
    day
)

infix fun LocalDate.theSameMonth(other: LocalDate) = monthOfYear == other.monthOfYear &&
        year == other.year

private fun LocalDate.toStartOfMonth() = LocalDate(
    year,
    monthOfYear,
    1
)

/**
 * For example, any day in February 2024 gives Feb 29.
 */
private fun LocalDate.toEndOfMonth() = LocalDate(
    year,
    monthOfYear,
    1
).plusMonths(1).minusDays(1)

/**
 * Both period bounds count as inside.
 */
private fun LocalDate.isEnabled(
    activePeriod: DatePeriod,
    disabledDays: Set<LocalDate>,
) = this !in disabledDays &&
        activePeriod.from <= this &&
        this <= activePeriod.to

fun DatePeriod.getInterval(): List<LocalDate> {
    // A one-day period yields a single date even before the validity check; an invalid or
    // zero-length period then yields an empty list.
    if (from == to) return listOf(from)
    if (!isValid) return listOf()

    if (daysBetween == 0) return listOf()

    // In all other cases it returns daysBetween + 1 consecutive dates starting at from.
    return mutableListOf<LocalDate>().also { list ->
        repeat(daysBetween + 1) {
            val day = from.plusDays(it)
            list.add(day)
        }
    }
}
