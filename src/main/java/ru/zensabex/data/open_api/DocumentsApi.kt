/*
 * Declares Retrofit endpoints that download a report by id and that look up or order an original
 * NDFL document by year.
 */
package ru.zensabex.data.open_api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.data.open_model.NDFLOrderOpenDto

interface DocumentsApi {

    @GET("/reports/{reportId}")
    suspend fun getDocument(@Path("reportId") reportId: String): Response<ResponseBody>

    /**
     * reportId is a literal path segment here, not a placeholder, so year travels only in the
     * query.
     */
    @GET("/ndfl-original-requests/reportId")
    suspend fun getNDFLReportId(@Query("year") year: String): Response<Long>

    @POST("/ndfl-original-requests")
    suspend fun orderOriginalNDFL(
        @Query("year") year: String? = null,
        @Query("address") address: String? = null
    ): Response<NDFLOrderOpenDto>
}
