/*
 * Analytics event with a message and optional string parameters, Info level by default.
 */
package com.elvevan.android.push_lite.analytics.data.events

class MessageEvent(val message: String, val params: Array<String> = emptyArray()) : AnalyticsEvent() {

    override var level: EventLevel? = EventLevel.Info
}
