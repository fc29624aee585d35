package com.elvevan.android.push_lite.analytics.data.events

/**
 * The environment an analytics event comes from; string is the value sent to the server.
 */
enum class EventEnvironment(val string: String) {
    Production("production")
}
