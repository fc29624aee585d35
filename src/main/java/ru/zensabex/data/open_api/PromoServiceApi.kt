/*
 * Retrofit calls for the promo service. Each returns the raw Response, so a non-2xx status arrives
 * as data rather than an exception, and callers check it themselves.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.data.open_model.ClientNicknameSaveOpenDto
import ru.zensabex.data.open_model.PromoOpenDto
import ru.zensabex.data.open_model.PromoShortResponseOpenDto

interface PromoServiceApi {

    @POST("/promo-service/telegram-nickname")
    suspend fun clientNicknameSave(
        @Body request: ClientNicknameSaveOpenDto,
    ): Response<Unit>

    @GET("/promo-service/promo/{id}")
    suspend fun getPromoById(
        @Path("id") id: String,
    ): Response<PromoOpenDto>

    /**
     * A null positionIds drops the query parameter entirely, while a list such as [3, 7] is sent
     * as positionIds=3&positionIds=7.
     */
    @GET("/promo-service/promo")
    suspend fun findPersonalPromo(
        @Query("positionIds") positionIds: List<Long>? = null
    ): Response<PromoShortResponseOpenDto>
}
