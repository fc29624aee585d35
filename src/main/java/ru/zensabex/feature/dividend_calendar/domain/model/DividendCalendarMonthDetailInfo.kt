/*
 * Groups a month's payment entries with optional totals. isEmpty depends only on payments and is
 * fixed once at construction.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

data class DividendCalendarMonthDetailInfo(
    val totals: DividendCalendarTotalDividends? = null,
    val payments: List<DividendCalendarPaymentsInfo>
) : Serializable {
    val isEmpty = payments.isEmpty()
}
