/*
 * Converts one year of dividend calendar data into the domain year model. The month list is padded
 * so that every month id from 0 to 11 is present, and the totals reuse the conversion in
 * TotalDividendsDto.
 */
package ru.zensabex.feature.dividend_calendar.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonth
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarYear

@Serializable
class YearDividendsDto(
    private var months: List<MonthDividendDto>? = null,
    private var totals: TotalDividendsDto? = null,
) : Dto<DividendCalendarYear> {
    override fun convert() = DividendCalendarYear(
        months = months.safeConvertList().addMissingMonths(),
        totals = (totals?.convert()).getNotNull("YearDividendsDto", "totals"),
    )

    // Fills in empty entries for months 0..11 that the response omits, sorted by month id
    private fun List<DividendCalendarMonth>?.addMissingMonths(): List<DividendCalendarMonth> {
        val existingIds = this?.map { it.monthId } ?: emptyList()

        val missingMonths = (0 until 12)
            .map { calendarId ->
                calendarId.takeIf { it !in existingIds }
                    ?.let { DividendCalendarMonth(it) }
            }.filterNotNull()

        // For example, if the response holds months 2 and 5, placeholders are built for the other
        // ten ids, giving twelve entries in order. Duplicate or out-of-range ids from the response
        // are kept.
        return (this.orEmpty() + missingMonths).sortedBy { it.monthId }
    }

}
