/*
 * Holds a user's investment start and reporting limits and derives the effective end dates; the
 * online position and fund dates count only in trading mode.
 */
package ru.zensabex.core.domain.model.dates

import java.io.Serializable
import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.date.DatePeriod

data class UserPeriod(
    val startInvestment: LocalDate,
    val commonMaxReporting: LocalDate,
    val tradingMode: Boolean,
    private val onlinePositionDate: LocalDate? = null,
    private val fundDate: LocalDate? = null,
) : Serializable {
    val onlinePosition: LocalDate? = onlinePositionDate.takeIf { tradingMode }
    /**
     * Falls back to commonMaxReporting when trading mode is off or no online date was given.
     */
    val max: LocalDate = onlinePosition ?: commonMaxReporting
    val fundDisplayDate: LocalDate = (fundDate?.takeIf { tradingMode } ?: commonMaxReporting)

    val commonPeriod: DatePeriod
        get() = DatePeriod(startInvestment, commonMaxReporting)
    val fullPeriod: DatePeriod
        get() = DatePeriod(startInvestment, max)
}
