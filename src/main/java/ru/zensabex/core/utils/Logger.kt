/*
 * Logs under the tag WTF: plain messages at debug level, throwables at error level with their
 * stack trace.
 */
package ru.zensabex.core.utils

import android.util.Log

fun wtf(msg: String) {
    Log.d("WTF", msg)
}

fun wtf(error: Throwable) {
    Log.e("WTF", error.toString(), error)
}
