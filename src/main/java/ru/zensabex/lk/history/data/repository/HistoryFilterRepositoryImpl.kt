/*
 * Builds the default history filter across the client's products, using the global valid period as
 * is rather than narrowing it to any product. The dashboard and global filter come from the
 * injected repositories, and period and type defaults come from the base-class helpers. Product
 * selection starts from the set given at construction.
 */
package ru.zensabex.lk.history.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter

class HistoryFilterRepositoryImpl(
    private val initialProductsFilter: Set<SpecProductId>,
    filterState: MutableStateFlow<PortfolioHistoryFilter?> = MutableStateFlow(null),
    private val filterRepository: FilterRepository,
    private val dashboardRepository: DashboardRepository,
) : BaseHistoryFilterRepositoryImpl(filterState) {

    override suspend fun getDefaultFilter(): PortfolioHistoryFilter {
        val validPeriod = filterRepository.getFilter().validPeriod
        val dashboard = dashboardRepository.getClientDashboardLite()
        // Available periods and the default selection are derived from the unchanged global
        // period.
        val availablePeriods = getAvailablePeriods(validPeriod)
        val (defaultSelectedPeriodType, defaultSelectedPeriod) = getDefaultSelectedPeriod(
            availablePeriods,
            validPeriod,
        )
        return PortfolioHistoryFilter(
            validPeriod = validPeriod,
            moneyMovement = false,
            selectedCurrency = filterRepository.getDisplayCurrencies().toSet(),
            availableCurrencies = emptySet(),
            availableFilterPeriods = availablePeriods,
            selectedFilterPeriod = defaultSelectedPeriodType,
            selectedPeriod = defaultSelectedPeriod,
            dashboardLite = dashboard,
            // Only keep initially requested products that are present in the dashboard
            selectedProducts = initialProductsFilter
                .intersect(dashboard.allProducts.toSet().map { it.specProductId }.toSet()),
            availableTypes = getDefaultAvailableTypes(),
            selectedTypes = emptySet(),
        )
    }

}
