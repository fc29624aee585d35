/*
 * Exception event with the fixed type ImageLoadingException at Error level, whose value prefers
 * the cause's message.
 */
package com.elvevan.android.push_lite.analytics.data.events

open class ImageLoadingExceptionEvent(exception: Exception) : ExceptionEvent(
    type = "ImageLoadingException",
    value = exception.cause?.message ?: exception.message ?: "unknown",
    stackTrace = exception.stackTrace.joinToString(" \n"),
    level = EventLevel.Error
)
