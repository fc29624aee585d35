/*
 * Converts the service's date-time strings to Joda LocalDateTime and to date-and-hour pairs.
 */
package ru.zensabex.lk.research.data.network.dto

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.LocalDateTime

import ru.zensabex.lk.research.domain.model.ResearchHour

private val locale by lazy { Locale("ru", "RU") }
private val format by lazy {
    // Both parse and fromDateFields use the default time zone, so the wall-clock fields come
    // through unchanged.
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
}

internal fun String.convertLocalDateTime(): LocalDateTime = LocalDateTime.fromDateFields(format.parse(this))
internal fun String.convertAsDateHour() = LocalDateTime.fromDateFields(format.parse(this)).convertAsDateHour()

/**
 * Minutes are dropped, so 14:45 gives its date paired with ResearchHour(14).
 */
internal fun LocalDateTime.convertAsDateHour() = this.toLocalDate() to ResearchHour(this.hourOfDay)
