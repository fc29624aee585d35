package ru.zensabex.feature.reports.presentation.details

import java.io.Serializable

import ru.zensabex.feature.reports.domain.model.Report
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.feature.reports.presentation.reports_list.ReportWithProgress

/** Параметры открытия экрана деталей отчёта. */
class ReportDetailsArgs(
    val title: String,
    val reportTypeCode: ReportTypeCode,
    val reportWithProgress: ReportWithProgress,
) : Serializable {

    /** Отчёт из [reportWithProgress]. */
    val report: Report = reportWithProgress.report
}
