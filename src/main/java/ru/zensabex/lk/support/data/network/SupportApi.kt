/*
 * Retrofit suspend GET for FAQs with nullable fund and strategy query parameters, returning the
 * raw Response of DTOs.
 */
package ru.zensabex.lk.support.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.zensabex.lk.support.data.network.dto.FAQuestionDto

interface SupportApi {
    @GET("dashboard-service/faqs/info")
    suspend fun getFaqs(
        @Query("fundIds") fundId: String?,
        @Query("strategyIds") strategyId: String?
    ): Response<List<FAQuestionDto>>
}
