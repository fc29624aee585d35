/*
 * Maps a serialized dividend payment record, holding a date string and a list of month operation
 * DTOs, into the domain DividendCalendarPaymentsInfo.
 */
package ru.zensabex.feature.dividend_calendar.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarPaymentsInfo

@Serializable
class DividendCalendarPaymentsInfoDto(
    private var date: String? = null,
    private var operations: List<DividendCalendarMonthOperationDto>? = null,
) : Dto<DividendCalendarPaymentsInfo> {

    /**
     * Each field is converted only when present. The result then goes to getNotNull with the class
     * and field name, so a missing value is not given a default here.
     */
    override fun convert(): DividendCalendarPaymentsInfo =
        DividendCalendarPaymentsInfo(
            date = date?.convertLocalDate().getNotNull("DividendCalendarPaymentsInfoDto", "date"),
            operations = operations?.safeConvertList().getNotNull("DividendCalendarPaymentsInfoDto", "operations"),
        )
}
