package com.elvevan.android.push_lite.event

/**
 * Holds the handler that the library's push events are passed to.
 */
interface SettingsManager {
    val libEventHandler: EventHandler
}
