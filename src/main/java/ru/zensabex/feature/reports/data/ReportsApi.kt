/*
 * Declares the Retrofit endpoints for report settings, listing, generation, download links and
 * marking a report seen. Each call is a suspend function returning the raw Response, so callers
 * must check the HTTP status and body themselves.
 */
package ru.zensabex.feature.reports.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.feature.reports.data.dto.ReportBlocksDto
import ru.zensabex.feature.reports.data.dto.ReportDto
import ru.zensabex.feature.reports.data.dto.ReportTypeDto
import ru.zensabex.feature.reports.data.dto.ReportUrlDto

interface ReportsApi {

    @GET("dashboard-service/reports/settings")
    suspend fun getReportTypes(): Response<List<ReportTypeDto>>

    @GET("dashboard-service/reports/settings/{reportType}/report-blocks")
    suspend fun getListReportBlocks(
        @Path("reportType") reportType: String
    ): Response<ReportBlocksDto>

    /**
     * A null reportType leaves the query out, so the list is not filtered by type.
     */
    @GET("portfolio/reports")
    suspend fun getReports(
        @Query("reportType") reportType: String? = null
    ): Response<List<ReportDto>>

    /**
     * Shares its path with generateReport but sends only the id of an earlier request.
     */
    @POST("portfolio/report")
    suspend fun regenerateReport(
        @Query("requestId") requestId: Long,
    ): Response<Void?>

    /**
     * fundIds and contractIds are sent without URL-encoding, so callers pass text that is already
     * encoded. A null from or currency is left out. Each entry of reportBlocks becomes its own
     * reportBlocks query pair.
     */
    @POST("portfolio/report")
    suspend fun generateReport(
        @Query("type") type: String,
        @Query("from") from: String?,
        @Query("to") to: String,
        @Query(value = "fundIds", encoded = true) fundIds: String,
        @Query(value = "contractIds", encoded = true) contractIds: String,
        @Query("currency") currency: String?,
        @Query("reportBlocks") reportBlocks: List<String>,
    ): Response<Void?>

    @GET("portfolio/report/{requestId}/download")
    suspend fun getReportUrl(
        @Path("requestId") requestId: Long
    ): Response<ReportUrlDto>

    @PUT("portfolio/report/{requestId}/seen")
    suspend fun sendReportSeen(
        @Path("requestId") requestId: Long
    ): Response<Unit>
}
