/*
 * Holds the picker's state: calendar data, the chosen day, the picked hour and any current
 * booking.
 */
package ru.zensabex.lk.research.presentation.pick

import org.joda.time.LocalDate
import ru.zensabex.lk.research.domain.model.ResearchBooking
import ru.zensabex.lk.research.domain.model.ResearchDates
import ru.zensabex.lk.research.domain.model.ResearchHour

data class ResearchPickDateViewState(
    val dates: ResearchDates,
    val selectedDate: LocalDate,
    val pickedHour: ResearchHour? = null,
    val currentBooking: ResearchBooking? = null,
) {
    val nextIsActive = pickedHour != null

    /**
     * Falls back to the first entry when selectedDate is missing, so dates.dates must not be
     * empty.
     */
    val selectedResearchDate get() = dates.dates[selectedDate] ?: dates.dates.values.first()
}
