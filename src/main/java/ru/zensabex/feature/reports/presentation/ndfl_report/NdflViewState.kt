/*
 * Serializable screen state holding the selectable years, entered address, chosen year and current
 * report id.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report

import java.io.Serializable

import ru.zensabex.feature.reports.domain.model.ReportId

data class NdflViewState(
    val yearsList: List<Int>,
    val address: String = "",
    val selectedYear: Int? = null,
    val currentReportId: ReportId? = null
): Serializable {
    /**
     * Stored at construction, so copy() recomputes it; e.g. address "  " with a report id gives
     * false.
     */
    val btnOrderIsActive: Boolean = address.isNotBlank() && currentReportId != null
}
