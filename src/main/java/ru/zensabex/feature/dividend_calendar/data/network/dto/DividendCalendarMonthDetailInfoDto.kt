/*
 * A deserializable month calendar reply that converts to the domain model.
 */
package ru.zensabex.feature.dividend_calendar.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonthDetailInfo

@Serializable
class DividendCalendarMonthDetailInfoDto : Dto<DividendCalendarMonthDetailInfo> {

    private var items: List<DividendCalendarPaymentsInfoDto>? = null
    private var totals: TotalDividendsDto? = null

    /**
     * totals may stay null, while items pass through safeConvertList and then getNotNull, tagged
     * with this class and field name for a missing list.
     */
    override fun convert(): DividendCalendarMonthDetailInfo {
        return DividendCalendarMonthDetailInfo(
            totals = totals?.convert(),
            payments = items?.safeConvertList().getNotNull("DividendCalendarMonthDetailInfoDto", "items")
        )
    }
}
