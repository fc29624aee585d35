/*
 * Holds the two states of the report details screen. Both carry the report type code and the
 * report, so the screen can show the report before products arrive. Only the loaded state adds the
 * product lists.
 */
package ru.zensabex.feature.reports.presentation.details

import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.feature.reports.domain.model.Report

sealed class ReportDetailsState {

    abstract val reportTypeCode: ReportTypeCode
    abstract val report: Report

    data class LoadingProducts(
        override val reportTypeCode: ReportTypeCode,
        override val report: Report
    ) : ReportDetailsState()

    /**
     * Each list holds only the portfolio products that belong to this report.
     */
    data class Loaded(
        override val reportTypeCode: ReportTypeCode,
        override val report: Report,
        val contracts: List<PortfolioProductLite.PortfolioContractLite>,
        val funds: List<PortfolioProductLite.PortfolioFundLite>,
        val iises: List<PortfolioProductLite.PortfolioContractLite>
    ) : ReportDetailsState()
}
