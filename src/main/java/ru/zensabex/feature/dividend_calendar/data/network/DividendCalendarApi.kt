/*
 * Declares suspend Retrofit calls for the accrual operations calendar: metadata, plus month and
 * year data filtered by contract and fund ids. Returning Response means HTTP error replies come
 * back as values, so callers check success and body.
 */
package ru.zensabex.feature.dividend_calendar.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.feature.dividend_calendar.data.network.dto.DividendCalendarMonthDetailInfoDto
import ru.zensabex.feature.dividend_calendar.data.network.dto.MetainfoDividendDto
import ru.zensabex.feature.dividend_calendar.data.network.dto.YearDividendsDto

interface DividendCalendarApi {

    @GET(value = "/dashboard-service/accrual-operations-calendar/metainfo")
    suspend fun getMetainfo(): Response<MetainfoDividendDto>

    /**
     * Retrofit repeats a List query parameter once per element, so ids 1 and 2 become
     * contractIds=1&contractIds=2; an empty list adds no parameter.
     */
    @GET(value = "/dashboard-service/accrual-operations-calendar/years/{year}/months/{month}")
    suspend fun getMonthDividend(
        @Path(value = "year") year: Int,
        @Path(value = "month") month: String,
        @Query(value = "contractIds") contractIds: List<Long>,
        @Query(value = "fundIds") fundIds: List<Long>,
    ): Response<DividendCalendarMonthDetailInfoDto>

    @GET(value = "/dashboard-service/accrual-operations-calendar/years/{year}")
    suspend fun getYearDividend(
        @Path(value = "year") year: Int,
        @Query(value = "contractIds") contractIds: List<Long>,
        @Query(value = "fundIds") fundIds: List<Long>,
    ): Response<YearDividendsDto>
}
