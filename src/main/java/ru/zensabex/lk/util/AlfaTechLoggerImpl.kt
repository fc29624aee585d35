/*
 * Sends errors and tagged messages to Firebase Crashlytics.
 */
package ru.zensabex.lk.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

object AlfaTechLoggerImpl : AlfaTechLogger {
    override fun logNonFatal(e: Throwable) {
        // runCatching swallows any exception thrown by Crashlytics, so a logging call never
        // throws.
        runCatching { FirebaseCrashlytics.getInstance().recordException(e) }
    }

    override fun log(tag: String, message: String) {
        runCatching { FirebaseCrashlytics.getInstance().log("$tag: $message") }
    }
}
