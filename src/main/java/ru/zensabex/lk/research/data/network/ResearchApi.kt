/*
 * Declares Retrofit calls to the appointment service: create, move or cancel a booking by id, list
 * the user's bookings, and list dates open for booking. Each call suspends and returns a Response,
 * so non-2xx replies arrive as values that callers must check.
 */
package ru.zensabex.lk.research.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import ru.zensabex.lk.research.data.network.dto.ResearchBookingDto
import ru.zensabex.lk.research.data.network.dto.ResearchDateDto
import ru.zensabex.lk.research.data.network.request.DateRequestDto

interface ResearchApi {

    /**
     * The same DateRequestDto used for creation carries the new date, and the reply body is
     * discarded.
     */
    @PUT("appointment-service/appointment/{id}")
    suspend fun updateResearchDate(
        @Path("id") id: String,
        @Body request: DateRequestDto,
    ): Response<Void>

    @DELETE("appointment-service/appointment/{id}")
    suspend fun deleteResearchDate(@Path("id") id: String): Response<Void>

    @POST("appointment-service/appointment")
    suspend fun createResearchDate(@Body request: DateRequestDto): Response<Void>

    @GET("appointment-service/appointment")
    suspend fun getUserResearchBooking(): Response<List<ResearchBookingDto>>

    @GET("appointment-service/appointment/available-dates")
    suspend fun getAvailableDates(): Response<List<ResearchDateDto>>
}
