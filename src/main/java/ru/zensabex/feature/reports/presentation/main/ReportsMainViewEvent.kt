/*
 * One-off commands from the view model, which the fragment turns into navigation or a
 * push-permission request.
 */
package ru.zensabex.feature.reports.presentation.main

import ru.zensabex.feature.reports.domain.model.ReportType

sealed class ReportsMainViewEvent {

    class NavigateReportsList(val type: ReportType) : ReportsMainViewEvent()

    object RequestPushPermission : ReportsMainViewEvent()

    object NavigateToNdfl : ReportsMainViewEvent()
}
