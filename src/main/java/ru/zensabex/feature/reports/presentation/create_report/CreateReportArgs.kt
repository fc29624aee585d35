/*
 * Serializable navigation argument that carries the report type code to the create-report screen.
 */
package ru.zensabex.feature.reports.presentation.create_report

import java.io.Serializable
import ru.zensabex.core.domain.model.reports.ReportTypeCode

class CreateReportArgs(
    val code: ReportTypeCode
) : Serializable
