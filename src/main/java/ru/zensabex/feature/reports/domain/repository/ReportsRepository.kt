/*
 * Declares the report data operations for this feature: listing report types and the reports for a
 * type code, loading report blocks, fetching a report file either as a Uri or as a flow of
 * FileProgress, tracking unread counts and seen status, and generating a report from ReportParams.
 */
package ru.zensabex.feature.reports.domain.repository

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.feature.reports.domain.model.Report
import ru.zensabex.feature.reports.domain.model.ReportBlocks
import ru.zensabex.feature.reports.domain.model.ReportId
import ru.zensabex.feature.reports.domain.model.ReportParams
import ru.zensabex.feature.reports.domain.model.ReportType
import ru.zensabex.core.domain.model.reports.ReportTypeCode

interface ReportsRepository {

    suspend fun getReportTypes(): List<ReportType>

    suspend fun getReportsBy(code: ReportTypeCode): List<Report>

    suspend fun getListReportBlocks(code: ReportTypeCode): ReportBlocks

    suspend fun getReport(id: ReportId): Uri

    suspend fun getReportWithProgress (id: ReportId): Flow<FileProgress>

    /**
     * Unlike getReport, this lookup does not suspend and may return null.
     */
    fun findReport(id: ReportId): Uri?

    suspend fun getUnreadReportsCountFlow(): Flow<Int>

    suspend fun sendReportSeen(id: ReportId, code: String)

    suspend fun generateReport(reportParams: ReportParams)
}
