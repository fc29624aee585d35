/*
 * Holds availability for each day over a range, and derives the disabled days and the first
 * bookable day.
 */
package ru.zensabex.lk.research.domain.model

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.date.toListOfDays

data class ResearchDates(
    val dates: Map<LocalDate, ResearchDate>,
) : Serializable {

    /**
     * The period's ends come from the map's iteration order, and an empty map throws.
     */
    val activePeriod = DatePeriod(dates.keys.first(), dates.keys.last())

    val disabledDays: Set<LocalDate> get() =
        activePeriod.toListOfDays()
            .filter {
                // Days that are missing from the map also count as disabled.
                !(dates[it]?.isAnyAvailable ?: false)
            }
            .toSet()

    val firstAvailableDay: LocalDate? get() = dates.keys.firstOrNull { dates[it]?.isAnyAvailable == true }
}
