/*
 * Models the main calendar screen as one of three states. InitialLoading knows only the selected
 * year, PartialLoading also knows the available years, and Data holds the filter, today's date and
 * the year's calendar. Every state carries filterCounter.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main

import org.joda.time.LocalDate

import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarYear

internal sealed class CalendarViewState {

    abstract val filterCounter: Int
    /**
     * Defaults to false, so only Data can set showFilter.
     */
    open val showFilter = false

    internal data class InitialLoading(
        override val filterCounter: Int,
        val selectedYear: Int,
    ) : CalendarViewState()

    internal data class PartialLoading(
        override val filterCounter: Int,
        val selectedYear: Int,
        val availableYears: List<Int>
    ) : CalendarViewState()

    internal data class Data(
        override val filterCounter: Int,
        val filter: DividendCalendarFilter,
        val today: LocalDate,
        val selectedYear: Int,
        val availableYears: List<Int>,
        val dividendCalendarYear: DividendCalendarYear,

        override val showFilter: Boolean,
    ) : CalendarViewState()
}
