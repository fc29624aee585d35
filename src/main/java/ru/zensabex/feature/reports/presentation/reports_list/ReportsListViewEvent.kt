/*
 * One-off events that the reports list sends to its view: open details with arguments, open a
 * report by Uri, show a creation error, or start creating a report.
 */
package ru.zensabex.feature.reports.presentation.reports_list

import android.net.Uri

import ru.zensabex.feature.reports.presentation.details.ReportDetailsArgs

sealed class ReportsListViewEvent {

    class ShowDetails(
        val args: ReportDetailsArgs
    ) : ReportsListViewEvent()

    class OpenReport(val uri: Uri) : ReportsListViewEvent()

    object ReportCreationError : ReportsListViewEvent()

    object CreateReport : ReportsListViewEvent()
}
