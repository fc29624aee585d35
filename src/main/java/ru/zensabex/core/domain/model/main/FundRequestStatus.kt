/*
 * Turns a status string into a status constant, ignoring case, and returns UNKNOWN for null or
 * unrecognised text.
 */
package ru.zensabex.core.domain.model.main

import java.util.Locale

import kotlinx.serialization.Serializable

@Serializable
enum class FundRequestStatus {
    PROCESSING,
    REJECTED,
    COMPLETED,
    REMOVED,
    UPRID_CHECK,
    UNKNOWN;

    companion object {
        fun from(value: String?): FundRequestStatus {
            // Locale.ROOT keeps upper-casing independent of the default locale; for example
            // "uprid_check" maps to UPRID_CHECK.
            return when (value?.uppercase(Locale.ROOT)) {
                "PROCESSING" -> PROCESSING
                "REJECTED" -> REJECTED
                "COMPLETED" -> COMPLETED
                "REMOVED" -> REMOVED
                "UPRID_CHECK" -> UPRID_CHECK
                else -> UNKNOWN
            }
        }
    }
}
