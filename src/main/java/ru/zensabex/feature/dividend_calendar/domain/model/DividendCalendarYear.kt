/*
 * Bundles a year's months with its dividend totals as one serializable value.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

data class DividendCalendarYear(
    val months: List<DividendCalendarMonth>,
    val totals: DividendCalendarTotalDividends,
): Serializable
