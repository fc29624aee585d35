package ru.zensabex.core

import android.util.Log

/**
 * [Logger] writing to Android's log at debug level.
 */
object AndroidLogger : Logger {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
