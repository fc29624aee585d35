package com.elvevan.android.push_lite.analytics.local

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent

/**
 * Turns analytics events into strings for the local store and back.
 */
interface EventLocalMapper {

    fun toSerializedString(analyticsEvent: AnalyticsEvent): String?

    fun fromSerializedString(string: String): AnalyticsEvent?
}
