/*
 * Polls the reports of one type and emits them keyed by report id. Each report is paired with a
 * Loaded progress when the repository already finds a file for it. Polling repeats every ten
 * seconds while any report is still PROCESSING, and the flow ends after the first emission with
 * none processing. A failed fetch emits nothing and is retried after the delay.
 */
package ru.zensabex.feature.reports.domain

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.feature.reports.domain.model.Report
import ru.zensabex.feature.reports.domain.model.ReportStatus
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.feature.reports.presentation.reports_list.ReportWithProgress

class GetReportsAutoUpdateInteractor(
    private val reportsRepository: ReportsRepository
) {

    suspend fun getFlow(code: ReportTypeCode): Flow<Map<Long, ReportWithProgress>> = flow {

        while (true) {

            val reportsWithProgress = try {
                reportsRepository
                    .getReportsBy(code)
                    .toReportWithProgress()
            }
            catch (e: Throwable) {
                null
            }

            if (reportsWithProgress != null) {

                emit(reportsWithProgress)

                // One PROCESSING report keeps polling; an empty map ends the flow here.
                if (!reportsWithProgress.isNeedAutoUpdate()) break
            }

            delay(10000L)
        }
    }

    private fun List<Report>.toReportWithProgress(): Map<Long, ReportWithProgress> =
        map {
            val uri = reportsRepository.findReport(it.id)
            ReportWithProgress(
                report = it,
                progress = uri?.let { FileProgress.Loaded(it) }
            )
        }
        .associateBy { it.id }

    private fun Map<Long, ReportWithProgress>.isNeedAutoUpdate(): Boolean =
        any { it.value.report.status == ReportStatus.PROCESSING }
}
