/*
 * Records analytics events for the interview screens: new, info, calendar, success and current.
 * Each method sends one fixed event name through the transport and keeps no state, so the class
 * enforces no order or count of calls. The names follow the pattern
 * af_interview_<screen>_<action>.
 */
package ru.zensabex.lk.research.analytics

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class ResearchAnalytics(
    private val transport: AnalyticsTransport,
) {

    /**
     * Show events are sent when a screen appears, and click events when the user taps a control on
     * it.
     */
    fun afInterviewNewShow() {
        transport.send("af_interview_new_show")
    }

    fun afInterviewNewDatetimeClick() {
        transport.send("af_interview_new_datetime_click")
    }

    fun afInterviewNewInfoClick() {
        transport.send("af_interview_new_info_click")
    }

    fun afInterviewInfoShow() {
        transport.send("af_interview_info_show")
    }

    fun afInterviewInfoDatetimeClick() {
        transport.send("af_interview_info_datetime_click")
    }

    fun afInterviewCalendarShow() {
        transport.send("af_interview_calendar_show")
    }

    fun afInterviewCalendarNextClick() {
        transport.send("af_interview_calendar_next_click")
    }

    fun afInterviewSuccessShow() {
        transport.send("af_interview_success_show")
    }

    /**
     * The string is sent exactly as written, so any change to it also changes the event name that
     * gets recorded.
     */
    fun afInterviewSuccessIntosheduleClick() {
        transport.send("af_interview_success_intoshedule_click")
    }

    fun afInterviewCurrentShow() {
        transport.send("af_interview_current_show")
    }

    fun afInterviewCurrentMyorderClick() {
        transport.send("af_interview_current_myorder_click")
    }

    fun afInterviewCurrentChangeClick() {
        transport.send("af_interview_current_change_click")
    }

    fun afInterviewCurrentCancelClick() {
        transport.send("af_interview_current_cancel_click")
    }

    /**
     * The method name and event string repeat "click", and the string is sent as is.
     */
    fun afInterviewCurrentInfoClickClick() {
        transport.send("af_interview_current_info_click_click")
    }

    /**
     * The success and current screens each have their own intoshedule event, so the two taps are
     * counted apart.
     */
    fun afInterviewCurrentIntosheduleClick() {
        transport.send("af_interview_current_intoshedule_click")
    }
}
