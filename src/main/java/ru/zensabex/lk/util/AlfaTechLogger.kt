/*
 * Contract for reporting caught errors and tagged text messages.
 */
package ru.zensabex.lk.util

interface AlfaTechLogger {

    fun logNonFatal(e: Throwable)

    fun log(tag: String, message: String)
}
