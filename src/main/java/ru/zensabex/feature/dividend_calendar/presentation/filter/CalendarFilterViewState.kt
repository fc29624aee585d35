/*
 * Immutable state holding the filter while it is edited.
 */
package ru.zensabex.feature.dividend_calendar.presentation.filter

import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter

data class CalendarFilterViewState(
    val filter: DividendCalendarFilter,
)
