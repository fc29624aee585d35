/*
 * Ties a research id to a booked date-time and derives its hour and day from it.
 */
package ru.zensabex.lk.research.domain.model

import java.io.Serializable

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

data class ResearchBooking(
    val id: ResearchId,
    val dateTime: LocalDateTime,
) : Serializable {
    /**
     * Minutes are dropped, so 14:30 gives hour 14.
     */
    val hour = ResearchHour(dateTime.hourOfDay)
    val date: LocalDate = dateTime.toLocalDate()
}
