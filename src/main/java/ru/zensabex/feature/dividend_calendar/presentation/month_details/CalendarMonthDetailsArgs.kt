/*
 * Arguments for the month details screen: year, month and the dividend filter to apply.
 */
package ru.zensabex.feature.dividend_calendar.presentation.month_details

import java.io.Serializable
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter

class CalendarMonthDetailsArgs(
    val year: Int,
    val month: Int,
    val filter: DividendCalendarFilter
) : Serializable
