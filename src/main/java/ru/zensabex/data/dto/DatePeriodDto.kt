/*
 * A serializable DTO that holds the period bounds as strings. convert parses each one with
 * convertLocalDate and checks the result through getNotNull before building a DatePeriod.
 */
package ru.zensabex.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
class DatePeriodDto(
    private val from: String? = null,
    private val to: String? = null,
) : Dto<DatePeriod>
{
    /**
     * from is handled before to. A null string skips convertLocalDate and reaches getNotNull as
     * null.
     */
    override fun convert() = DatePeriod(
        getNotNull(from?.convertLocalDate(), "DatePeriodDto", "from"),
        getNotNull(to?.convertLocalDate(), "DatePeriodDto", "to")
    )
}
