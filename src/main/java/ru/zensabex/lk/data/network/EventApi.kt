/*
 * Posts an EventRequest body to the event service, and on the same path a GET reads its events
 * back as plain strings.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.zensabex.lk.data.network.dto.EventRequest

interface EventApi {

    @POST("event-service/events")
    suspend fun sendServiceEvents(
        @Body body: EventRequest
    ) : Response<Void>

    @GET("event-service/events")
    suspend fun getServiceEvents() : Response<List<String>>
}
