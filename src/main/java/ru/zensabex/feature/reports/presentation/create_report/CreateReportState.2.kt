package ru.zensabex.feature.reports.presentation.create_report

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioContractLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioFundLite
import ru.zensabex.feature.reports.domain.model.ProductSelectionType
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.MULTIPLE_ANY
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.MULTIPLE_CONTRACT
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.MULTIPLE_FUND
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.NO_PRODUCTS
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.SINGLE_ANY
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.SINGLE_CONTRACT
import ru.zensabex.feature.reports.domain.model.ProductSelectionType.SINGLE_FUND
import ru.zensabex.feature.reports.domain.model.ReportType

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
    // Government reports ignore the products and always start at DAY_01_01_2023; if
    // DatePeriod.from returns null, maxPeriod is returned unchanged.
    if (reportType.isGov) {
        return DatePeriod.from(startDate = DAY_01_01_2023, endDate = maxPeriod.to) ?: maxPeriod
    }
    // Products without a startInvestingDate are dropped, so they never move the start of the
    // period.
    val contractPurchaseDates: List<LocalDate> =
        contracts.mapNotNull { contract -> contract.startInvestingDate }
    val fundPurchaseDates: List<LocalDate> = funds.mapNotNull { fund -> fund.startInvestingDate }
    // Single and multiple selection use the same dates; only the product kind matters. NO_PRODUCTS
    // gives an empty list, which falls back to maxPeriod.
    val availablePurchaseDates: List<LocalDate> = when (productSelectionType) {
        SINGLE_FUND -> fundPurchaseDates
        SINGLE_CONTRACT -> contractPurchaseDates
        MULTIPLE_FUND -> fundPurchaseDates
        MULTIPLE_CONTRACT -> contractPurchaseDates
        SINGLE_ANY -> fundPurchaseDates + contractPurchaseDates
        MULTIPLE_ANY -> fundPurchaseDates + contractPurchaseDates
        NO_PRODUCTS -> emptyList()
    }
    // The earliest date wins and maxPeriod.from is not applied to it. Example: with SINGLE_ANY,
    // fund date 2021-03-01 and contract date 2020-06-15 give 2020-06-15 to maxPeriod.to.
    return availablePurchaseDates.minOrNull()
        ?.let { minDate -> DatePeriod(minDate, maxPeriod.to) }
        ?: maxPeriod
}
