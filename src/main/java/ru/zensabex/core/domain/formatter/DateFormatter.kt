/*
 * Contract for turning Joda local dates and date-times into strings, either in a default layout or
 * in a pattern passed by the caller.
 */
package ru.zensabex.core.domain.formatter

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

interface DateFormatter {
    fun formatDate(date: LocalDate): String
    fun formatDate(date: LocalDate, format: DatePattern): String
    fun formatDateTime(date: LocalDateTime): String
    fun formatDateTime(date: LocalDateTime, format: DateTimeFormat): String
}
