/*
 * Assembles one report-type screen: the matching type, its reports keyed by id, and the client
 * dashboard. Each report gets a Loaded progress only when its file is already stored. The
 * repository calls run one after another in a fixed order.
 */
package ru.zensabex.feature.reports.domain

import javax.inject.Inject
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.feature.reports.domain.model.ReportType
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.feature.reports.presentation.reports_list.ReportWithProgress

class GetReportListInteractor @Inject constructor(
    private val reportsRepository: ReportsRepository,
    private val dashboardRepository: DashboardRepository,
) {

    internal suspend fun getReports(code: ReportTypeCode): Triple<ReportType, Map<Long, ReportWithProgress>, ClientDashboardLite> {
        // first throws NoSuchElementException when no type has the requested code.
        val reportType = reportsRepository.getReportTypes().first { reportType ->
            reportType.code == code
        }
        val reportTypeWithName = reportsRepository.getReportsBy(reportType.code)
        val reportListWithProgress = reportTypeWithName.map { report ->
            val progress =
                reportsRepository.findReport(report.id)?.let { FileProgress.Loaded(it) }
            ReportWithProgress(
                report = report,
                progress = progress,
            )
        }.associateBy { it.id }
        val status = dashboardRepository.getClientDashboardLite()
        return Triple(reportType, reportListWithProgress, status)
    }
}
