/*
 * Holds the options for one report type; reportBlocks is null when the type has no blocks or
 * loading them failed.
 */
package ru.zensabex.feature.reports.domain

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.feature.reports.domain.model.ReportBlocks
import ru.zensabex.feature.reports.domain.model.ReportType

data class ReportOptions(
    val type: ReportType,
    val period: DatePeriod,
    val reportDashboard: ClientDashboardLite,
    val reportBlocks: ReportBlocks?
){
}
