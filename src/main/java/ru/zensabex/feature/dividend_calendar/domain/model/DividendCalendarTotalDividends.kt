/*
 * Holds dividend sums split into paid, accrued, planned, blocked and total categories, each kept
 * as a list of money values.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class DividendCalendarTotalDividends(
    val totalPaid: List<Money>,
    val paid: List<Money>,
    val accrue: List<Money>,
    val totalPlanned: List<Money>,
    val planned: List<Money>,
    val blockedPlanned: List<Money>,
    val total: List<Money>,
): Serializable
