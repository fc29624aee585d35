package ru.zensabex.feature.reports.presentation.create_report

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioContractLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioFundLite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency

/** События вью. */
internal sealed class CreateReportViewEvent {
    /** Выбор периода дат для генерации отчёта. */
    class PickDatePeriod(
        val isPeriodToFrom: Boolean,
        val selectedPeriod: DatePeriod?,
        val availablePeriod: DatePeriod,
    ) : CreateReportViewEvent()

    /** Выбор продуктов для генерации отчёта. */
    class PickProducts(
        val selectedProductIds: Set<SpecProductId>,
        val availableFunds: List<PortfolioFundLite>,
        val availableContracts: List<PortfolioContractLite>,
        val availableIis: List<PortfolioContractLite>,
        val unavailableProducts: List<PortfolioProductLite>,
        val singleSelect: Boolean,
    ) : CreateReportViewEvent()

    /** Выбор валюты для генерации отчёта. */
    class PickCurrency(
        val selectedCurrency: Currency,
        val availableCurrencies: List<Currency>,
    ) : CreateReportViewEvent()

    /** Результат запроса отчёта. */
    class ReportRequested(
        val isSuccess: Boolean,
    ) : CreateReportViewEvent()
}
