@file:JvmName("DatePeriodKt")

package ru.zensabex.core.domain.model.date

import org.joda.time.LocalDate

fun DatePeriod.toYearStart()
        = if (from.year == to.year) this else DatePeriod(to.withDayOfYear(1).withMonthOfYear(1), to)

/**
 * Excludes `to`, so 1 Jan to 3 Jan yields 1 and 2 Jan.
 */
fun DatePeriod.toListOfDays(): List<LocalDate> = List(daysBetween) { from.plusDays(it) }
