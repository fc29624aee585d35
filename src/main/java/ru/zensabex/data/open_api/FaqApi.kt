/*
 * Declares Retrofit endpoints that fetch FAQ entries filtered by fund and strategy ids and that
 * run a text search.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

import ru.zensabex.data.open_model.FaqInfoDTOOpenDto
import ru.zensabex.data.open_model.FaqSearchResponseOpenDto

interface FaqApi {

    /**
     * Each id becomes a repeated parameter, so listOf(1L, 2L) yields fundIds=1&fundIds=2; a null
     * list omits the parameter.
     */
    @GET("/dashboard-service/faqs/info")
    suspend fun getFaqInfo(
        @Query("fundIds") fundIds: List<Long>? = null,
        @Query("strategyIds") strategyIds: List<Long>? = null
    ): Response<List<FaqInfoDTOOpenDto>>

    @GET("/dashboard-service/faqs/search")
    suspend fun searchFaqInfo(
        @Header("alfa-os-name") alfaOsName: String,
        @Query("text") text: String
    ): Response<FaqSearchResponseOpenDto>
}
