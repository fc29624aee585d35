/*
 * One-shot events from the filter view model; Close carries the filter to return.
 */
package ru.zensabex.feature.dividend_calendar.presentation.filter

import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter

sealed class CalendarFilterEvent {

    class Close(val filter: DividendCalendarFilter) : CalendarFilterEvent()
}
