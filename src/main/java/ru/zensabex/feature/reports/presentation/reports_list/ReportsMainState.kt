/*
 * Screen state that is either loading or holds the loaded list of report types.
 */
package ru.zensabex.feature.reports.presentation.reports_list

import ru.zensabex.feature.reports.domain.model.ReportType

sealed class ReportsMainState {

    object Loading : ReportsMainState()

    data class Loaded(
        val reportTypes: List<ReportType>
    ) : ReportsMainState()
}
