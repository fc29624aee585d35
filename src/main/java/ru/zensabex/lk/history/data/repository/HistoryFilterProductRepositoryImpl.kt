/*
 * Builds the default history filter for one product, narrowing the global valid period so it
 * begins at that product's start investing date. It reads the global filter and display currencies
 * from the filter repository and the lite dashboard from the dashboard repository. It then relies
 * on the base-class helpers for available periods, the default selected period and default types.
 * The filter state itself lives in the flow given to the base class.
 */
package ru.zensabex.lk.history.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter

class HistoryFilterProductRepositoryImpl(
    private val specProductId: SpecProductId,
    filterState: MutableStateFlow<PortfolioHistoryFilter?> = MutableStateFlow(null),
    private val filterRepository: FilterRepository,
    private val dashboardRepository: DashboardRepository,
) : BaseHistoryFilterRepositoryImpl(filterState) {

    override suspend fun getDefaultFilter(): PortfolioHistoryFilter {
        val globalValidPeriod = filterRepository.getFilter().validPeriod
        val dashboard = dashboardRepository.getClientDashboardLite()
        // Falls back to the global start when the product has no start investing date; the end of
        // the period always stays the global end.
        val fromDate = dashboard.findProduct(specProductId).startInvestingDate ?: globalValidPeriod.from
        val validPeriod = DatePeriod(fromDate, globalValidPeriod.to)
        // Periods are derived from the narrowed period, so the default selection falls within the
        // product's own range.
        val availablePeriods = getAvailablePeriods(validPeriod)
        val (defaultSelectedPeriodType, defaultSelectedPeriod) = getDefaultSelectedPeriod(
            availablePeriods,
            validPeriod,
        )
        // All display currencies start selected, available currencies and selected types start
        // empty, and exactly this one product is selected.
        return PortfolioHistoryFilter(
            validPeriod = validPeriod,
            moneyMovement = false,
            selectedCurrency = filterRepository.getDisplayCurrencies().toSet(),
            availableCurrencies = emptySet(),
            availableFilterPeriods = availablePeriods,
            selectedFilterPeriod = defaultSelectedPeriodType,
            selectedPeriod = defaultSelectedPeriod,
            dashboardLite = dashboard,
            selectedProducts = setOf(specProductId),
            availableTypes = getDefaultAvailableTypes(),
            selectedTypes = emptySet(),
        )
    }

}
