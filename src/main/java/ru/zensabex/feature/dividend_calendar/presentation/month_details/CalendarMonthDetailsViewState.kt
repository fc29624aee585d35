/*
 * Describes the month-details screen as loading, loaded with month detail info, or empty.
 */
package ru.zensabex.feature.dividend_calendar.presentation.month_details

import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonthDetailInfo

sealed class CalendarMonthDetailsViewState {

    /**
     * Every state carries the year and month, so the screen knows which month it shows even while
     * loading or when empty.
     */
    abstract val month: Int
    abstract val year: Int

    internal data class Loading(override val year: Int, override val month: Int): CalendarMonthDetailsViewState()

    internal data class Loaded(
        val data: DividendCalendarMonthDetailInfo,
        override val year: Int,
        override val month: Int
    ): CalendarMonthDetailsViewState()

    internal data class EmptyContent(override val year: Int, override val month: Int): CalendarMonthDetailsViewState()
}
