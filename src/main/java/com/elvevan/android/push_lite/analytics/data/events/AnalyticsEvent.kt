/*
 * Base record for analytics events. Each instance gets a fresh UUID with its hyphens removed and a
 * creation timestamp in epoch milliseconds, along with SDK, environment and tag metadata whose
 * defaults subclasses can replace. Subclasses pass values up through the constructor or override
 * the open properties. Equality and hashing read every base field through its getter, so
 * overridden values take part.
 */
package com.elvevan.android.push_lite.analytics.data.events

import java.util.Date
import java.util.UUID

abstract class AnalyticsEvent(
    val eventId: String = UUID.randomUUID().toString().replace("-", ""),
    val timestamp: Long = Date().time,
    val platform: String = "java",
    open val logger: String = "logger.push_lite",
    var serverName: String = "",
    var user: User? = null,
    var environment: EventEnvironment = EventEnvironment.Production,
    val sdk: String = "edna-sdk",
    val sdkVersion: String = "1.1.0",
    open var level: EventLevel? = null,
    open val tags: MutableMap<String, String> = mutableMapOf("platform" to "android"),
    open val extra: MutableMap<String, String> = mutableMapOf()
) {
    /**
     * Combines all twelve fields with the usual 31 multiplier, with nulls counting as 0. Because
     * serverName, user, environment, tags and extra are mutable, changing them after an event is
     * placed in a hashed collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + logger.hashCode()
        result = 31 * result + serverName.hashCode()
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + environment.hashCode()
        result = 31 * result + sdk.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + extra.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so an instance of one subclass never equals an
        // instance of another class, even when every field is identical.
        if (javaClass != other?.javaClass) return false

        other as AnalyticsEvent

        if (eventId != other.eventId) return false
        if (timestamp != other.timestamp) return false
        if (platform != other.platform) return false
        if (logger != other.logger) return false
        if (serverName != other.serverName) return false
        if (user != other.user) return false
        if (environment != other.environment) return false
        if (sdk != other.sdk) return false
        if (sdkVersion != other.sdkVersion) return false
        if (level != other.level) return false
        if (tags != other.tags) return false
        if (extra != other.extra) return false

        return true
    }
}
