/*
 * Lists the three states a report can take.
 */
package ru.zensabex.feature.reports.domain.model

enum class ReportStatus {
    PROCESSING,
    ERROR,
    FINISHED
}
