/*
 * Declares Retrofit endpoints that read the offer filters of a group, fetch a group's offers with
 * a posted filter, send requests, and post offer updates.
 */
package ru.zensabex.data.open_api

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.zensabex.data.open_model.ClientOffersGroupDtoOpenDto
import ru.zensabex.data.open_model.FilterOffersOpenDto
import ru.zensabex.data.open_model.FilterOffersPostOpenDto
import ru.zensabex.data.open_model.SendRequestOpenDto
import ru.zensabex.data.open_model.UpdateParamsOpenDto

interface OffersApi {

    @GET("/alfa-wealth/client/offers-groups/{id}/offers-filters")
    suspend fun filterOffers(@Path("id") id: String): Response<FilterOffersOpenDto>

    /**
     * Posts the filter body to the same group URL that DefaultApi.alfaWealthOffersGroup reads with
     * GET, and the reply has the same ClientOffersGroupDtoOpenDto type.
     */
    @POST("/alfa-wealth/client/offers-groups/{id}")
    suspend fun offersWithFilter(
        @Path("id") id: String,
        @Body body: FilterOffersPostOpenDto,
    ): Response<ClientOffersGroupDtoOpenDto>

    /**
     * The body is serialized by the configured converter, and the reply body is discarded, so only
     * the status code reports success.
     */
    @POST("/alfa-wealth/requests")
    suspend fun sendRequests(@Body body: SendRequestOpenDto): Response<Unit>

    @POST("/alfa-wealth/manager/kalinka/offers")
    suspend fun updateKalinka(
        @Path("groupId") groupId: String,
        @Body body: UpdateParamsOpenDto
    ): Response<Unit>
}
