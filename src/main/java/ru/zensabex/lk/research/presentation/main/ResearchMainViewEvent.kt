/*
 * Events for the main research screen, naming navigation targets and sheets to show; NavigateAbout
 * carries whether a booking exists and ShowCalendar a start date.
 */
package ru.zensabex.lk.research.presentation.main

import org.joda.time.LocalDateTime

sealed class ResearchMainViewEvent {
    object ShowChangeBookingBottom : ResearchMainViewEvent()
    object NavigatePickDate : ResearchMainViewEvent()
    object NavigateBack : ResearchMainViewEvent()
    object NavigateDeclineFinal : ResearchMainViewEvent()
    class NavigateAbout(val hasBooking: Boolean) : ResearchMainViewEvent()
    class ShowCalendar(val startDate: LocalDateTime) : ResearchMainViewEvent()
}
