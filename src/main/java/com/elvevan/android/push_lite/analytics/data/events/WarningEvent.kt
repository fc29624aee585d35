package com.elvevan.android.push_lite.analytics.data.events

/**
 * An analytics event with a text message at the Warning level.
 */
class WarningEvent(val message: String = "") : AnalyticsEvent() {

    override var level: EventLevel? = EventLevel.Warning
}
