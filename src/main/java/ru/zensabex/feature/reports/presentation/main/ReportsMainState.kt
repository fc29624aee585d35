/*
 * Screen state: Loading until data arrives, then Loaded with the report types and whether NDFL is
 * offered.
 */
package ru.zensabex.feature.reports.presentation.main

import ru.zensabex.feature.reports.domain.model.ReportType

sealed class ReportsMainState {

    object Loading : ReportsMainState()

    data class Loaded(
        val reportTypes: List<ReportType>,
        val ndflAvailable: Boolean
    ) : ReportsMainState()
}
