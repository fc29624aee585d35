/*
 * Defines the one-shot navigation requests the view model sends to the fragment, each carrying the
 * filter the opened sheet should start with.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main

import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter

sealed class DividendCalendarViewEvent {
    class ShowFilters(
        val filter: DividendCalendarFilter,
    ) : DividendCalendarViewEvent()

    class ShowMonthDetail(
        val year: Int,
        val month: Int,
        val filter: DividendCalendarFilter,
    ) : DividendCalendarViewEvent()
}
