/*
 * Pairs a report with an optional file progress value so that one list item can carry both.
 */
package ru.zensabex.feature.reports.presentation.reports_list

import java.io.Serializable

import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.feature.reports.domain.model.Report

data class ReportWithProgress(
    val report: Report,
    val progress: FileProgress? = null
) : Serializable {
    /**
     * Read once from the report at construction; as a body property of a data class it is left out
     * of equals, hashCode and copy.
     */
    val id: Long = report.id.id
}
