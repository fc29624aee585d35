/*
 * Declares Retrofit calls for report documents: a paged list filtered by period and optional
 * search text, one report by id, and several reports at once as a streamed zip.
 */
package ru.zensabex.data.settings.data

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import ru.zensabex.data.settings.data.dto.NotifyDocumentsDto

interface NotifyDocumentsApi {

    /**
     * By default it asks for page 1 of 20 items; a null searchString is left out of the query.
     */
    @GET("reports")
    suspend fun getUserNotifyDocuments(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("searchString") searchString: String? = null,
        @Query("pageNumber") pageNumber: Int = 1,
        @Query("paged") paged: String = "true",
        @Query("pageSize") pageSize: Int = 20
    ): Response<NotifyDocumentsDto>

    /**
     * Returning Response lets callers check the status code instead of receiving an exception for
     * error replies.
     */
    @GET("reports/{reportId}")
    suspend fun downloadSingleReport(
        @Path("reportId") reportId: Long
    ): Response<ResponseBody>

    /**
     * Streaming keeps the zip body from being read fully into memory; all ids travel in one
     * reportIds string.
     */
    @Streaming
    @GET("reports")
    suspend fun downloadManyReports(
        @Query("reportIds") reportIds: String,
        @Query("format") format: String = "zip"
    ): Response<ResponseBody>
}
