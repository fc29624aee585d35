package com.elvevan.android.push_lite.analytics.local

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent

/**
 * Keeps analytics events that could not be sent yet.
 */
interface EventLocalStore {

    fun saveEvent(event: AnalyticsEvent)

    /** Every saved event, removed from the store. */
    fun getAndRemoveSavedEvents(): List<AnalyticsEvent>?

    fun removeSavedEventById(eventId: String)
}
