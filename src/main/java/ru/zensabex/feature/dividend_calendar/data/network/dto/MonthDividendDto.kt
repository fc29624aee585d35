/*
 * Serializable model of one dividend-calendar month: lists of MoneyDto amounts by status, plus an
 * operations count. convert builds a DividendCalendarMonth from it. It turns the month name into a
 * zero-based index and passes every field through getNotNull along with its property name.
 */
package ru.zensabex.feature.dividend_calendar.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonth

@Serializable
class MonthDividendDto(
    private val month: String? = null,
    private val paid: List<MoneyDto>? = null,
    private val accrue: List<MoneyDto>? = null,
    private val totalPlanned: List<MoneyDto>? = null,
    private val blockedPlanned: List<MoneyDto>? = null,
    private val planned: List<MoneyDto>? = null,
    private val operationsCount: Int? = null,
): Dto<DividendCalendarMonth> {

    /**
     * An unrecognised month string gives null from getMonthId. It then reaches getNotNull the same
     * way as a missing month field and is reported under the name month.
     */
    override fun convert(): DividendCalendarMonth {
        return DividendCalendarMonth(
            monthId = getNotNull(month?.getMonthId(), "MonthDividendDto", ::month.name),
            paid = getNotNull(paid?.safeConvertList(), "MonthDividendDto", ::paid.name),
            accrue = getNotNull(accrue?.safeConvertList(), "MonthDividendDto", ::accrue.name),
            totalPlanned = getNotNull(totalPlanned?.safeConvertList(), "MonthDividendDto", ::totalPlanned.name),
            blockedPlanned = getNotNull(blockedPlanned?.safeConvertList(), "MonthDividendDto", ::blockedPlanned.name),
            planned = getNotNull(planned?.safeConvertList(), "MonthDividendDto", ::planned.name),
            count = getNotNull(operationsCount, "MonthDividendDto", ::operationsCount.name),
        )
    }

    // Zero-based month index; null for an unknown month name
    private fun String.getMonthId(): Int? {
        // Matching is exact and case-sensitive: "MARCH" gives 2, while "March" or "MAR" fall to
        // the else branch and give null.
        return when(this) {
            "JANUARY" -> 0
            "FEBRUARY" -> 1
            "MARCH" -> 2
            "APRIL" -> 3
            "MAY" -> 4
            "JUNE" -> 5
            "JULY" -> 6
            "AUGUST" -> 7
            "SEPTEMBER" -> 8
            "OCTOBER" -> 9
            "NOVEMBER" -> 10
            "DECEMBER" -> 11
            else -> null
        }
    }
}
