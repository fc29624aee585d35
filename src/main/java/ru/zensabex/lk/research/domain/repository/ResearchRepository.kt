/*
 * Declares the suspending data operations for research booking: read the user's current booking
 * (which may be null), fetch the available dates, book a date and hour, and delete a booking by
 * id.
 */
package ru.zensabex.lk.research.domain.repository

import org.joda.time.LocalDate
import ru.zensabex.lk.research.domain.model.ResearchBooking
import ru.zensabex.lk.research.domain.model.ResearchDates
import ru.zensabex.lk.research.domain.model.ResearchHour
import ru.zensabex.lk.research.domain.model.ResearchId

interface ResearchRepository {
    suspend fun deleteBooking(id: ResearchId)

    suspend fun getUserResearchBooking(): ResearchBooking?

    suspend fun getAvailableDates(): ResearchDates

    suspend fun makeBooking(id: ResearchId?, date: LocalDate, hour: ResearchHour)
}
