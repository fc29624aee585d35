/*
 * Gathers what is needed to set up one report type. It finds the type by its code, reads the
 * user's common period and the lite client dashboard, and loads report blocks only when the type
 * says it has them. A failed block load becomes null instead of an error. The repositories are
 * called one after another, and the results are packed into ReportOptions.
 */
package ru.zensabex.feature.reports.domain

import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.feature.reports.domain.model.ReportBlocks
import ru.zensabex.feature.reports.domain.repository.ReportsRepository

class GetReportOptionsInteractor(
    private val reportsRepository: ReportsRepository,
    private val specialConfigRepository: SpecialConfigRepository,
    private val dashboardRepository: DashboardRepository
) {

    suspend operator fun invoke(code: ReportTypeCode): ReportOptions {

        val types = reportsRepository.getReportTypes()
        // first throws NoSuchElementException when no loaded type matches the code.
        val type = types.first { it.code == code }

        val periods = specialConfigRepository.getUserPeriod()
        val period = periods.commonPeriod

        val dashboard = dashboardRepository.getClientDashboardLite()

        val blocks: ReportBlocks? = if (type.hasReportBlocks) {
            try {
                reportsRepository.getListReportBlocks(code)
            }
            catch (e: Exception) {
                null
            }
        }
        else {
            null
        }

        return ReportOptions(
            type = type,
            period = period,
            reportDashboard = dashboard,
            reportBlocks = blocks
        )
    }
}
