package com.elvevan.android.push_lite.analytics.data.events

/**
 * The level of an analytics event; string is the value sent to the server.
 */
enum class EventLevel(val string: String) {
    Info("info"),
    Warning("warning"),
    Error("error")
}
