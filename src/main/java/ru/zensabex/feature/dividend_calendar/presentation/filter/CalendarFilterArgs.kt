/*
 * Wraps a dividend calendar filter so it can travel as Serializable fragment arguments.
 */
package ru.zensabex.feature.dividend_calendar.presentation.filter

import java.io.Serializable

import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter

class CalendarFilterArgs(
    val filter: DividendCalendarFilter
) : Serializable
