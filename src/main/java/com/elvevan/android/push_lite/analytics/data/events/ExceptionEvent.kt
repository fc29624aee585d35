/*
 * Analytics event that carries an exception's type, value and stack trace, at Warning level by
 * default. The secondary constructors pull these three strings from an Exception and delegate to
 * the primary constructor, which forwards the shared metadata to AnalyticsEvent. mechanism is set
 * after construction and, together with the three strings, extends the base equality and hash.
 */
package com.elvevan.android.push_lite.analytics.data.events

import java.util.Date
import java.util.UUID

open class ExceptionEvent(
    val type: String = "unknown",
    val value: String = "unknown",
    val stackTrace: String = "",
    eventId: String = UUID.randomUUID().toString().replace("-", ""),
    timestamp: Long = Date().time,
    platform: String = "java",
    logger: String = "logger.push_lite",
    serverName: String = "",
    user: User? = null,
    environment: EventEnvironment = EventEnvironment.Production,
    sdk: String = "edna-sdk",
    sdkVersion: String = "1.1.0",
    level: EventLevel? = EventLevel.Warning,
    tags: MutableMap<String, String> = mutableMapOf("platform" to "android"),
    extra: MutableMap<String, String> = mutableMapOf()
) : AnalyticsEvent(eventId, timestamp, platform, logger, serverName, user, environment, sdk, sdkVersion, level, tags, extra) {
    /**
     * type prefers the exception's own message and value prefers the cause's message, so
     * Exception("outer", Exception("inner")) yields type "outer" and value "inner". Stack frames
     * are joined with a space and a newline.
     */
    constructor(
        exception: Exception = Exception("Default exception"),
        type: String = exception.message ?: exception.cause?.message ?: "unknown",
        value: String = exception.cause?.message ?: exception.message ?: "unknown",
        stackTrace: String = exception.stackTrace.joinToString(" \n")
    ) : this(type, value, stackTrace)

    constructor(exception: Exception = Exception("Default exception")) : this(
        exception.message ?: exception.cause?.message ?: "unknown",
        exception.cause?.message ?: exception.message ?: "unknown",
        exception.stackTrace.joinToString(" \n")
    )

    var mechanism: Mechanism? = null

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + stackTrace.hashCode()
        result = 31 * result + (mechanism?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base comparison runs first, so all shared metadata must match before the
        // exception-specific fields are checked.
        if (!super.equals(other)) return false

        other as ExceptionEvent

        if (type != other.type) return false
        if (value != other.value) return false
        if (stackTrace != other.stackTrace) return false
        if (mechanism != other.mechanism) return false

        return true
    }
}
