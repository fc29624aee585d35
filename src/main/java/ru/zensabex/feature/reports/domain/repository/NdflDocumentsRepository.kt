/*
 * Contract for yearly NDFL reports: resolve a report id by year, request a report for an address,
 * and download a report as a Uri.
 */
package ru.zensabex.feature.reports.domain.repository

import android.net.Uri
import ru.zensabex.feature.reports.domain.model.ReportId

interface NdflDocumentsRepository {

    suspend fun getReportId(year: Int): ReportId

    suspend fun requestReport(year: Int, address: String)

    suspend fun downloadReport(reportId: ReportId): Uri
}
