package ru.zensabex.feature.reports.presentation.create_report

import java.io.Serializable
import ru.zensabex.feature.reports.domain.model.ReportTypeCode

/**
 * Serializable so it fits in a Bundle; ReportTypeCode must serialize too.
 */
class CreateReportArgs(
    val code: ReportTypeCode
) : Serializable
