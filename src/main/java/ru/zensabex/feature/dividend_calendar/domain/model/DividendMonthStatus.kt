/*
 * Three status values a month can take: LAST, CURRENT and NEXT.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

enum class DividendMonthStatus {
    LAST,
    CURRENT,
    NEXT,
}
