/*
 * Groups the calendar operations that fall on one date, serializable together with its entries.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

import org.joda.time.LocalDate

data class DividendCalendarPaymentsInfo(
    val date: LocalDate,
    val operations: List<DividendCalendarMonthOperation>,
): Serializable
