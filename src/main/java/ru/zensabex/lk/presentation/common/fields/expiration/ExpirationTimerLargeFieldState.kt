/*
 * Immutable value pairing a Joda local date-time with an offer flag for a large expiration-timer
 * field.
 */
package ru.zensabex.lk.presentation.common.fields.expiration

import org.joda.time.LocalDateTime

data class ExpirationTimerLargeFieldState(
    val time: LocalDateTime,
    val isOffer: Boolean,
)
