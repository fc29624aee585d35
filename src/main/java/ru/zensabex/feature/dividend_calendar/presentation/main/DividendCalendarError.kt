/*
 * Error actions for the calendar: either the first load failed, or loading one specific year
 * failed.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main

import ru.zensabex.ui.common.common_error.ErrorAction

internal sealed class DividendCalendarError : ErrorAction {
  object DividendCalendarLoadInitialError : DividendCalendarError()

  internal class DividendCalendarLoadPartialError(val year: Int) : DividendCalendarError()
}
