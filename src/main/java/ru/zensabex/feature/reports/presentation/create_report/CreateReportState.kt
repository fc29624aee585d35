/*
 * Models the create-report screen as either loading or a shown form, and works out which products,
 * period and blocks the form's selections allow. The secondary constructor of Shown fills in
 * defaults from the report type and dashboard. The body properties then filter the dashboard's
 * products by the chosen date or period, depending on the report type. isCreateButtonAvailable
 * checks those derived values, and getReport turns the selections into ReportParams.
 * getAvailablePeriod moves the start of the maximal period to the earliest investing date of the
 * relevant products, or to a fixed date for government reports.
 */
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
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioContractLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioFundLite
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.MULTIPLE_ANY
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.MULTIPLE_CONTRACT
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.MULTIPLE_FUND
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.NO_PRODUCTS
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.SINGLE_ANY
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.SINGLE_CONTRACT
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.SINGLE_FUND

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

        /**
         * Builds the initial form. Currency is RUB when the type supports it, else the first
         * supported one, and RUB again if the type lists none. The date defaults to the end of
         * period, the period to the available period, and no products are selected. Blocks flagged
         * enabled are preselected, giving an empty set when reportBlocks is null.
         */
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
            selectedPeriod = getAvailablePeriod(reportType, reportDashboard, reportType.productSelectionType, period),
            selectedFilterPeriod = null,
            selectedProductIds = setOf(),
            selectedReportBlocks = reportBlocks?.run {
                this.reportBlocks.filter { it.enabled }
            }?.toSet() ?: emptySet()
        )

        /**
         * Declared in the class body, so it is not part of equals or copy arguments; each copy()
         * recomputes it and the lists below from the new selections.
         */
        val availablePeriod = getAvailablePeriod(reportType, dashboard, reportType.productSelectionType, period)

        val isSingleSelect = reportType.productSelectionType.isSingleSelect
        /**
         * Funds are listed only when the selection type allows funds and isProductAvailable
         * accepts them for the current date or period. That check reads constructor properties, so
         * they are already set when this initializer runs.
         */
        val availableFunds = if (reportType.productSelectionType.withFunds) {
            dashboard.funds
                .filter(::isProductAvailable)
        } else listOf()
        /**
         * IIS contracts are left out here because availableIis lists them separately under the
         * same withContracts switch.
         */
        val availableContracts = if (reportType.productSelectionType.withContracts) {
            dashboard.contracts
                .filterNot(PortfolioProductLite.PortfolioContractLite::isIis)
                .filter(::isProductAvailable)
        } else listOf()
        val availableIis = if (reportType.productSelectionType.withContracts) {
            dashboard.iises
                .filter(::isProductAvailable)
        } else listOf()

        val availableProductIds = (availableFunds + availableContracts + availableIis)
            .map(PortfolioProductLite::specProductId)
            .toSet()

        /**
         * Selected ids whose fund or contract is on the dashboard but is no longer available, for
         * example after the date changed. Any entry here disables creation. Ids not found in
         * dashboard.funds or dashboard.contracts are not reported.
         */
        val selectedUnavailableProductIds = (dashboard.funds + dashboard.contracts)
            .filter { it.specProductId in selectedProductIds }
            .filterNot { it.specProductId in availableProductIds }

        val selectedFunds = selectedProductIds.filterIsInstance<SpecProductId.Fund>()
        private val selectedContractsWithIis = selectedProductIds.filterIsInstance<SpecProductId.Contract>()
        private val iisSpecProductIds = dashboard.iises.map(PortfolioProductLite.PortfolioContractLite::specProductId)
        /**
         * A contract id counts as IIS only if it appears among dashboard.iises; the two lists
         * below split selectedContractsWithIis without overlap.
         */
        val selectedContracts = selectedContractsWithIis
            .filterNot { it in iisSpecProductIds }

        val selectedIis = selectedContractsWithIis
            .filter { it in iisSpecProductIds }

        /**
         * Returns false while the selection that matters for this report type is null, so no
         * product is available until a date or period is set.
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
            // Period-based types send both ends of selectedPeriod. Other types, and period-based
            // ones with no period, send no start and selectedDate as the end.
            val (periodFrom, periodTo) = if (reportType.isPeriodToFrom && selectedPeriod != null) {
                selectedPeriod.from to selectedPeriod.to
            } else {
                null to selectedDate
            }
            // When the end is null, the end of the stored period is used, e.g. a date-based type
            // with selectedDate cleared. Mandatory reportBlocksIncluded are always added to the
            // user's blocks.
            return ReportParams(
                type = reportType.code.code,
                from = periodFrom,
                to = periodTo ?: period.to,
                productIds = selectedProductIds,
                currency = selectedCurrency,
                reportBlocks = selectedReportBlocks +
                        (reportBlocks?.reportBlocksIncluded ?: emptySet()),
            )
        }

    }

    fun isCreateButtonAvailable(): Boolean =
        when (this) {
            is Loading -> false
            is Shown -> isReportParamsCorrect()
        }

    /**
     * All three must hold. For example, a MULTIPLE_FUND report with a date set and one available
     * fund selected passes. The same form with no funds selected fails, while NO_PRODUCTS needs no
     * selection.
     */
    private fun Shown.isReportParamsCorrect(): Boolean {
        return selectedUnavailableProductIds.isEmpty()
                && validPeriod
                && (reportType.productSelectionType == ProductSelectionType.NO_PRODUCTS
                || selectedProductIds.isNotEmpty()
                )
    }
}

/**
 * Start date used for every government report type, regardless of product dates.
 */
private val DAY_01_01_2023 = LocalDate(2023, 1, 1)

/** Вернуть период доступный пользователю для заказа отчёта.
 * @param reportType - тип отчёта.
 * @param reportDashboard - состояние дашборда для генерации отчёта.
 * @param productSelectionType - определяет, среди каких продуктов (фондов, контрактов или всех) ищется самая ранняя дата начала инвестирования.
 * Период начинается с этой даты и заканчивается концом [maxPeriod]; если даты нет, возвращается [maxPeriod].
 */
internal fun getAvailablePeriod(
    reportType: ReportType,
    reportDashboard: ClientDashboardLite,
    productSelectionType: ProductSelectionType,
    maxPeriod: DatePeriod,
): DatePeriod = getAvailablePeriod(
    reportType = reportType,
    funds = reportDashboard.funds,
    contracts = reportDashboard.contracts,
    productSelectionType = productSelectionType,
    maxPeriod = maxPeriod,
)

/** Вернуть период доступный пользователю для заказа отчёта.
 * @param reportType - тип отчёта; для государственных отчётов период начинается с 01.01.2023.
 * @param funds - список фондов генерации отчёта.
 * @param contracts - список контрактов генерации отчёта.
 * @param productSelectionType - определяет, среди каких продуктов (фондов, контрактов или всех) ищется самая ранняя дата начала инвестирования.
 * Период начинается с этой даты и заканчивается концом [maxPeriod]; если даты нет, возвращается [maxPeriod].
 */
private fun getAvailablePeriod(
    reportType: ReportType,
    funds: List<PortfolioFundLite>,
    contracts: List<PortfolioContractLite>,
    productSelectionType: ProductSelectionType,
    maxPeriod: DatePeriod,
): DatePeriod {
    // If DatePeriod.from returns null for this pair of dates, the unchanged maxPeriod is used
    // instead.
    if (reportType.isGov) {
        return DatePeriod.from(from = DAY_01_01_2023, to = maxPeriod.to) ?: maxPeriod
    }
    val contractPurchaseDates: List<LocalDate> =
        contracts.mapNotNull { contract -> contract.startInvestingDate }
    val fundPurchaseDates: List<LocalDate> = funds.mapNotNull { fund -> fund.startInvestingDate }
    // Single and multiple variants look at the same product kind; only the kind decides which
    // dates count.
    val availablePurchaseDates: List<LocalDate> = when (productSelectionType) {
        SINGLE_FUND -> fundPurchaseDates
        SINGLE_CONTRACT -> contractPurchaseDates
        MULTIPLE_FUND -> fundPurchaseDates
        MULTIPLE_CONTRACT -> contractPurchaseDates
        SINGLE_ANY -> fundPurchaseDates + contractPurchaseDates
        MULTIPLE_ANY -> fundPurchaseDates + contractPurchaseDates
        NO_PRODUCTS -> emptyList()
    }
    // Example: MULTIPLE_FUND with fund start dates 2021-03-10 and 2020-05-01 and maxPeriod ending
    // 2024-12-31 gives 2020-05-01 to 2024-12-31; contract dates are ignored. With no dates,
    // maxPeriod is returned as is.
    return availablePurchaseDates.minOrNull()
        ?.let { minDate -> DatePeriod(minDate, maxPeriod.to) }
        ?: maxPeriod
}
