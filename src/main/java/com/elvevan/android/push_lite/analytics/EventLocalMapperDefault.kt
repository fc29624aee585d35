/*
 * Converts analytics events to and from one string so they can be kept locally. The string is the
 * event's Java class name, a semicolon, then the Moshi JSON of the event. Only ExceptionEvent,
 * MessageEvent and WarningEvent are handled. A failed conversion yields an ExceptionEvent in place
 * of the requested result.
 */
package com.elvevan.android.push_lite.analytics

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.MessageEvent
import com.elvevan.android.push_lite.analytics.data.events.WarningEvent
import com.elvevan.android.push_lite.analytics.local.EventLocalMapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal class EventLocalMapperDefault : EventLocalMapper {

    companion object {
        // Serialized form: "<event class name>;<event json>"
        const val DELIMITER = ";"
        const val SERIALIZATION_EXCEPTION_MESSAGE = "Serialization exception"
        const val DESERIALIZATION_EXCEPTION_MESSAGE = "Deserialization exception"
    }

    /**
     * KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection; this
     * one instance serves both directions.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Returns null for event types not listed here. A serialization failure returns a
     * serialized ExceptionEvent instead of throwing.
     */
    override fun toSerializedString(analyticsEvent: AnalyticsEvent): String? {
        return try {
            when (analyticsEvent) {
                is ExceptionEvent -> with(moshi) {
                    val adapter = adapter(ExceptionEvent::class.java)
                    ExceptionEvent::class.java.name + DELIMITER + adapter.toJson(analyticsEvent)
                }
                is MessageEvent -> with(moshi) {
                    val adapter = adapter(MessageEvent::class.java)
                    MessageEvent::class.java.name + DELIMITER + adapter.toJson(analyticsEvent)
                }
                is WarningEvent -> with(moshi) {
                    val adapter = adapter(WarningEvent::class.java)
                    WarningEvent::class.java.name + DELIMITER + adapter.toJson(analyticsEvent)
                }
                else -> null
            }
        } catch (e: Exception) {
            // The fallback wraps the caught exception itself, so the stored string records why
            // serialization failed.
            val exceptionEvent = ExceptionEvent(e, SERIALIZATION_EXCEPTION_MESSAGE)
            val adapter = moshi.adapter(ExceptionEvent::class.java)

            ExceptionEvent::class.java.name + DELIMITER + adapter.toJson(exceptionEvent)
        }
    }

    override fun fromSerializedString(string: String): AnalyticsEvent =
        try {
            // The class name is everything before the first semicolon. With no semicolon at all,
            // the whole string becomes the class name and matches no branch.
            val className = string.split(DELIMITER).first()
            // limit = 2 keeps semicolons inside the JSON. For example, "a;{\"m\":\"x;y\"}" gives
            // "{\"m\":\"x;y\"}". With no semicolon, last() returns the whole string.
            val jsonString = string.split(DELIMITER, limit = 2).last()

            if (className == ExceptionEvent::class.java.name) {
                // fromJson may return null; casting null to non-null AnalyticsEvent throws, and
                // the catch below turns that into an ExceptionEvent.
                moshi.adapter(ExceptionEvent::class.java).fromJson(jsonString) as AnalyticsEvent
            } else if (className == MessageEvent::class.java.name) {
                moshi.adapter(MessageEvent::class.java).fromJson(jsonString) as AnalyticsEvent
            } else if (className == WarningEvent::class.java.name) {
                moshi.adapter(WarningEvent::class.java).fromJson(jsonString) as AnalyticsEvent
            } else {
                // An unknown class name still produces an event: an ExceptionEvent whose cause is
                // a TypeNotPresentException naming that class.
                val cause = TypeNotPresentException(
                    className,
                    Exception(DESERIALIZATION_EXCEPTION_MESSAGE)
                )
                ExceptionEvent(cause, DESERIALIZATION_EXCEPTION_MESSAGE)
            }
        } catch (e: Exception) {
            ExceptionEvent(e, DESERIALIZATION_EXCEPTION_MESSAGE)
        }
}
