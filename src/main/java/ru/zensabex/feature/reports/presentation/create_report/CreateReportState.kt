package ru.zensabex.feature.reports.presentation.create_report

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.feature.reports.domain.model.ProductSelectionType
import ru.zensabex.feature.reports.domain.model.ReportBlock
import ru.zensabex.feature.reports.domain.model.ReportBlocks
import ru.zensabex.feature.reports.domain.model.ReportParams
import ru.zensabex.feature.reports.domain.model.ReportType
import ru.zensabex.feature.reports.domain.utils.canBeUsedInReport

internal sealed class CreateReportState {

    object Loading : CreateReportState()

    data class Shown(
        private val period: DatePeriod,
        val dashboard: ClientDashboardLite,
        val reportBlocks: ReportBlocks?,
        val reportType: ReportType,
        val selectedCurrency: Currency,
        val selectedDate: LocalDate?,
        val selectedPeriod: DatePeriod?,
        val selectedFilterPeriod: ChartChips.ChipsInterval?,
        val selectedProductIds: Set<SpecProductId>,
        val selectedReportBlocks: Set<ReportBlock>,
    ) : CreateReportState() {

        constructor(
            period: DatePeriod,
            reportType: ReportType,
            reportDashboard: ClientDashboardLite,
            reportBlocks: ReportBlocks?,
        ) : this (
            period = period,
            dashboard = reportDashboard,
            reportBlocks = reportBlocks,
            reportType = reportType,
            selectedCurrency = if (Currency.RUB in reportType.currencies) {
                Currency.RUB
            } else {
                reportType.currencies.firstOrNull() ?: Currency.RUB
            },
            selectedDate = period.to,
            selectedPeriod = reportType.getAvailablePeriod(reportDashboard, reportType.productSelectionType, period),
            selectedFilterPeriod = null,
            selectedProductIds = setOf(),
            selectedReportBlocks = reportBlocks?.run {
                // Only enabled blocks start selected; with no blocks the set is empty.
                reportBlocks.filter { it.enabled }
            }?.toSet() ?: emptySet()
        )

        val availablePeriod = reportType.getAvailablePeriod(dashboard, reportType.productSelectionType, period)

        val isSingleSelect = reportType.productSelectionType.isSingleSelect
        val availableFunds = if (reportType.productSelectionType.withFunds) {
            dashboard.funds
                .filter(::isProductAvailable)
        } else listOf()
        val availableContracts = if (reportType.productSelectionType.withContracts) {
            dashboard.contracts
                .filterNot(PortfolioProductLite.PortfolioContractLite::isIis)
                .filter(::isProductAvailable)
        } else listOf()
        /**
         * IIS follow the withContracts flag; there is no separate IIS flag.
         */
        val availableIis = if (reportType.productSelectionType.withContracts) {
            dashboard.iises
                .filter(::isProductAvailable)
        } else listOf()

        val availableProductIds = (availableFunds + availableContracts + availableIis)
            .map(PortfolioProductLite::specProductId)
            .toSet()

        /**
         * Selected IDs that no longer pass isProductAvailable, for example after the date or
         * period changes, stay selected but block creation until they are removed.
         */
        val selectedUnavailableProductIds = (dashboard.funds + dashboard.contracts)
            .filter { it.specProductId in selectedProductIds }
            .filterNot { it.specProductId in availableProductIds }

        val selectedFunds = selectedProductIds.filterIsInstance<SpecProductId.Fund>()
        private val selectedContractsWithIis = selectedProductIds.filterIsInstance<SpecProductId.Contract>()
        private val iisSpecProductIds = dashboard.iises.map(PortfolioProductLite.PortfolioContractLite::specProductId)
        /**
         * IIS and plain contracts share SpecProductId.Contract, so they are told apart only by
         * membership in dashboard.iises.
         */
        val selectedContracts = selectedContractsWithIis
            .filterNot { it in iisSpecProductIds }

        val selectedIis = selectedContractsWithIis
            .filter { it in iisSpecProductIds }

        /**
         * With no selected date or period, nothing is available and every available list is empty.
         */
        private fun isProductAvailable(product: PortfolioProductLite): Boolean {
            return if (reportType.isPeriodToFrom) {
                selectedPeriod?.let { period ->
                    product.canBeUsedInReport(period)
                } ?: false
            } else {
                selectedDate?.let { date ->
                    product.canBeUsedInReport(date)
                } ?: false
            }
        }

        val validPeriod =
            if (reportType.isPeriodToFrom) {
                selectedPeriod != null
            } else {
                selectedDate != null
            }

        fun getReport(): ReportParams {
            // For period reports with no selectedPeriod this falls back to selectedDate, and
            // periodTo falls back to period.to, so ReportParams always gets an end date.
            val (periodFrom, periodTo) = if (reportType.isPeriodToFrom && selectedPeriod != null) {
                selectedPeriod.from to selectedPeriod.to
            } else {
                null to selectedDate
            }
            return ReportParams(
                type = reportType.code,
                periodFrom = periodFrom,
                periodTo = periodTo ?: period.to,
                selectedProductIds = selectedProductIds,
                selectedCurrency = selectedCurrency,
                selectedReportBlocks = selectedReportBlocks +
                        (reportBlocks?.reportBlocksIncluded ?: emptySet()),
            )
        }

    }

    fun isCreateButtonAvailable(): Boolean =
        when (this) {
            is Loading -> false
            is Shown -> isReportParamsCorrect()
        }

    private fun Shown.isReportParamsCorrect(): Boolean {
        return selectedUnavailableProductIds.isEmpty()
                && validPeriod
                && (reportType.productSelectionType == ProductSelectionType.NO_PRODUCTS
                || selectedProductIds.isNotEmpty()
                )
    }
}
