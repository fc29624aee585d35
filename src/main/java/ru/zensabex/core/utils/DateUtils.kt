package ru.zensabex.core.utils

import java.util.Locale

import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.Minutes
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import ru.zensabex.core.domain.formatter.DatePattern

/**
 * Russian day-first date, e.g. 31.12.2024; parsing text in any other layout throws.
 */
val ruLocalDateFormat: DateTimeFormatter =
    DateTimeFormat.forPattern(DatePattern.DEFAULT.pattern).withLocale(Locale("ru"))

/**
 * Whole days from this date to [to]; negative when [to] is earlier.
 */
fun LocalDate.daysBetween(to: LocalDate): Int = Days.daysBetween(this, to).days

/**
 * Whole minutes from [from] to [to], the remaining seconds dropped; negative when [to] is earlier.
 */
fun minutesBetween(from: LocalDateTime, to: LocalDateTime): Int = Minutes.minutesBetween(from, to).minutes

/**
 * The start of the day (midnight).
 */
fun LocalDate.toLocalDateTime(): LocalDateTime = toLocalDateTime(LocalTime.MIDNIGHT)
