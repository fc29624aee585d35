/*
 * Sealed set of events the history main screen uses to open other views, each carrying only the
 * data that view needs.
 */
package ru.zensabex.lk.history.presentation.main

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.history.domain.model.PortfolioHistory

sealed class HistoryMainEvents {

    class ShowHistoryDetails(val history: PortfolioHistory, val hasProNotice: Boolean) : HistoryMainEvents()

    /**
     * selectedPeriod is null when no period is preselected, which is the default.
     */
    class ShowCalendar(val validPeriod: DatePeriod, val selectedPeriod: DatePeriod? = null) : HistoryMainEvents()

    object ShowFilter : HistoryMainEvents()

    class ShowHistoryStack(val history: PortfolioHistory) : HistoryMainEvents()
}
