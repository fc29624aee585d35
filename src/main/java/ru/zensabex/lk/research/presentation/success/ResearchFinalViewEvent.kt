/*
 * Lists the navigation and dialog events the final screen can emit; only ShowCalendar carries
 * data, a Joda LocalDateTime start date.
 */
package ru.zensabex.lk.research.presentation.success

import org.joda.time.LocalDateTime

internal sealed class ResearchFinalViewEvent {
    object NavigateDeclineFinal : ResearchFinalViewEvent()
    object NavigatePickDate : ResearchFinalViewEvent()
    class ShowCalendar(val startDate: LocalDateTime) : ResearchFinalViewEvent()
    object ShowChangeBookingBottom : ResearchFinalViewEvent()
    object NavigateBackToMain : ResearchFinalViewEvent()
}
