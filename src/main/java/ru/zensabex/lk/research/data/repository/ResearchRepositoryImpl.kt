/*
 * Serves research booking data from the remote API and caches the user's booking and the available
 * slots in properties backed by the shared store. Reads return the cached value if one is set;
 * otherwise they call the API, convert the response and save the result. Writes (creating, moving
 * or deleting a booking) call the API first and then clear both cached values, so the next read
 * fetches fresh data.
 */
package ru.zensabex.lk.research.data.repository

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import ru.zensabex.core.utils.toLocalDateTime
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDateTime
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.research.data.network.ResearchApi
import ru.zensabex.lk.research.data.network.request.DateRequestDto
import ru.zensabex.lk.research.domain.model.ResearchBooking
import ru.zensabex.lk.research.domain.model.ResearchDate
import ru.zensabex.lk.research.domain.model.ResearchDates
import ru.zensabex.lk.research.domain.model.ResearchHour
import ru.zensabex.lk.research.domain.model.ResearchId
import ru.zensabex.lk.research.domain.repository.ResearchRepository

internal class ResearchRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: ResearchApi,
    private val store: SimpleStore
) : ResearchRepository {

    override suspend fun getUserResearchBooking(): ResearchBooking? {
        // A null cache counts as not loaded, so a user with no booking gets a network call on
        // every read.
        info?.let { return it }

        // Only the first booking in the list is kept; an empty list gives null.
        return converter.safeConvertList(api.getUserResearchBooking())
            .firstOrNull()
            .also { info = it }
    }

    override suspend fun getAvailableDates(): ResearchDates {
        dates?.let { return it }

        return converter.safeConvertList(api.getAvailableDates())
            .mapToResearchDates()
            .also { dates = it }
    }

    // Groups hour slots by their calendar day.
    private fun List<Pair<LocalDateTime, Boolean>>.mapToResearchDates(): ResearchDates {
        // Each slot's date is the map key, so slots on the same day merge; 10:00 free and 11:00
        // busy on one day give one ResearchDate with two hours.
        return fold(mutableMapOf<LocalDate, ResearchDate>()) { dates, (naiveDateTime, isFree) ->
            dates.apply {
                // An existing day is combined with the new hour through plus; otherwise the day
                // starts with this single hour.
                this[naiveDateTime.toLocalDate()] =
                    dates[naiveDateTime.toLocalDate()]?.plus(
                        ResearchDate(
                            mapOf(
                                ResearchHour(naiveDateTime) to isFree
                            )
                        )
                    )
                        ?: ResearchDate(mapOf(ResearchHour(naiveDateTime) to isFree))
            }
        }.let(::ResearchDates)
    }

    override suspend fun makeBooking(id: ResearchId?, date: LocalDate, hour: ResearchHour) {
        converter.convertResult(api.run {
            // The date is taken at midnight and the hour set with zero minutes; hour 14 gives
            // 14:00:00.000 before server formatting.
            val dateRequestDto = DateRequestDto(
                appDate = date.toLocalDateTime().withTime(hour.value, 0, 0, 0).formatServerDateTime()
            )

            // A non-null id moves an existing booking; a null id creates a new one.
            if (id != null)
                updateResearchDate(id.value, dateRequestDto)
            else
                createResearchDate(dateRequestDto)
        })

        // This runs only if convertResult returns normally, so the cache is left unchanged when
        // the request fails.
        clearCache()
    }

    override suspend fun deleteBooking(id: ResearchId) {
        converter.convertResult(api.deleteResearchDate(id.value))
        clearCache()
    }

    /**
     * The loader reads the same store key and gives null if the stored value is missing or of
     * another type.
     */
    private var dates: ResearchDates? by StoreReadWriteProperty(
        store, "ResearchRepository_dates", -1L
    ) { get("ResearchRepository_dates") as? ResearchDates }

    private var info: ResearchBooking? by StoreReadWriteProperty(
        store, "ResearchRepository_info", -1L
    ) { get("ResearchRepository_info") as? ResearchBooking }

    private fun clearCache() {
        info = null
        dates = null
    }
}
