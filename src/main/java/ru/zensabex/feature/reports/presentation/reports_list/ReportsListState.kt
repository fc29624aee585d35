/*
 * Models the reports list screen as either loading or loaded with one report type, its reports as
 * a map keyed by Long id, and a dashboard. The derived members read the title, subtitle, generate
 * flag or a single report without the caller matching on the state, and give null, empty strings
 * or false while loading.
 */
package ru.zensabex.feature.reports.presentation.reports_list

import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.feature.reports.domain.model.ReportType

sealed class ReportsListState {

    object Loading : ReportsListState()

    data class Data(
        val type: ReportType,
        val reports: Map<Long, ReportWithProgress>,
        val dashboard: ClientDashboardLite
    ) : ReportsListState()

    val typeOrNull: ReportType? get() = when (this) {
        is Loading -> null
        is Data -> this.type
    }

    /**
     * Returns null both while loading and when the map has no entry for this id.
     */
    fun getReportWithProgress(
        id: Long
    ) = when (this) {
        is Loading -> null
        is Data -> this.reports[id]
    }

    val title: String get() {
        return when (this) {
            is Loading -> ""
            is Data -> this.type.name
        }
    }

    val subtitle: String get() {
        return when (this) {
            is Loading -> ""
            is Data -> this.type.description
        }
    }

    val isGenerateNewReport: Boolean get() {
        return when (this) {
            is Loading -> false
            is Data -> this.type.isGenerateNewReport
        }
    }
}
