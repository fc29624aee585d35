/*
 * Maps the dividend totals response into the domain totals object. Each of its seven optional
 * money lists is converted with safeConvertList and then passed to getNotNull, which gets the
 * class name and its own field key, so each missing field is labelled separately.
 */
package ru.zensabex.feature.dividend_calendar.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarTotalDividends

@Serializable
class TotalDividendsDto(
    private var totalPaid: List<MoneyDto>? = null,
    private var paid: List<MoneyDto>? = null,
    private var accrue: List<MoneyDto>? = null,
    private var totalPlanned: List<MoneyDto>? = null,
    private var blockedPlanned: List<MoneyDto>? = null,
    private var planned: List<MoneyDto>? = null,
    private var total: List<MoneyDto>? = null,
) : Dto<DividendCalendarTotalDividends> {
    /**
     * Arguments are named, so planned and blockedPlanned stay matched even though their order here
     * differs from the constructor's property order.
     */
    override fun convert() = DividendCalendarTotalDividends(
        totalPaid = (totalPaid?.safeConvertList()).getNotNull("TotalDividendsDto", "totalPaid"),
        paid = (paid?.safeConvertList()).getNotNull("TotalDividendsDto", "paid"),
        accrue = (accrue?.safeConvertList()).getNotNull("TotalDividendsDto", "accrue"),
        totalPlanned = (totalPlanned?.safeConvertList()).getNotNull("TotalDividendsDto", "totalPlanned"),
        planned = (planned?.safeConvertList()).getNotNull("TotalDividendsDto", "planned"),
        blockedPlanned = (blockedPlanned?.safeConvertList()).getNotNull("TotalDividendsDto", "blockedPlanned"),
        total = (total?.safeConvertList()).getNotNull("TotalDividendsDto", "total"),
    )
}
