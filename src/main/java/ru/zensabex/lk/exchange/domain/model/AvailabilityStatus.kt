/*
 * Maps a nullable string code onto three serializable exchange availability states.
 */
package ru.zensabex.lk.exchange.domain.model

import java.io.Serializable

enum class AvailabilityStatus : Serializable {
    AVAILABLE,
    UNAVAILABLE,
    YEAR_NOT_EXPIRED;

    companion object {
        /**
         * The match is exact and case-sensitive; null or any unknown code falls back to
         * UNAVAILABLE.
         */
        fun of(code: String?): AvailabilityStatus =
            if (code == "available") {
                AVAILABLE
            } else if (code == "yearNotExpired") {
                YEAR_NOT_EXPIRED
            } else {
                UNAVAILABLE
            }
    }
}
