/*
 * Extension functions print Joda dates and date-times as fixed text patterns for the server,
 * through two formatters that are built once and shared.
 */
package ru.zensabex.data.network

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

private val ISO_8601_DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd")
private val ISO_8601_DATE_TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")

fun LocalDate.formatServerDate(): String = ISO_8601_DATE_FORMAT.print(this)

fun LocalDateTime.formatServerDateTime(): String = ISO_8601_DATE_TIME_FORMAT.print(this)

/**
 * The pattern holds no offset, so the zone of the DateTime is lost from the text.
 */
fun DateTime.formatServerDateTime(): String = ISO_8601_DATE_TIME_FORMAT.print(this)
