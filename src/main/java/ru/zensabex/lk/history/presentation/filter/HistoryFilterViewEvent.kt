/*
 * Sealed set of navigation events the history filter screen emits: going back, opening the product
 * filter, or showing a calendar.
 */
package ru.zensabex.lk.history.presentation.filter

import ru.zensabex.core.domain.model.date.DatePeriod

sealed class HistoryFilterViewEvent {
    object NavigateBack : HistoryFilterViewEvent()
    object NavigateToProductFilter : HistoryFilterViewEvent()
    /**
     * Carries the allowed date range and, when present, the selection to preselect.
     */
    class ShowCalendar(
        val validPeriod: DatePeriod,
        val selectedPeriod: DatePeriod? = null,
    ) : HistoryFilterViewEvent()
}
