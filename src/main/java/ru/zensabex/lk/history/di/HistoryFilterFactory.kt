/*
 * Hands out HistoryFilterRepository instances that share filter state held in this factory. A null
 * product id gives a HistoryFilterRepositoryImpl over the one all-products flow. Any other id
 * gives a HistoryFilterProductRepositoryImpl over that product's own flow. The flows live as long
 * as the factory, so repositories created at different times see the same filter. All repositories
 * get the same filter and dashboard repositories.
 */
package ru.zensabex.lk.history.di

import kotlinx.coroutines.flow.MutableStateFlow

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.history.data.repository.HistoryFilterProductRepositoryImpl
import ru.zensabex.lk.history.data.repository.HistoryFilterRepositoryImpl
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.repository.HistoryFilterRepository

/**
 * [HistoryFilterRepositoryImpl] хранит фильтр для всех продуктов,
 * [HistoryFilterProductRepositoryImpl] хранит фильтр для продукта.
 *
 * Фабрика позволяет шарить фильтры между несколькими репозиториями.
 */
class HistoryFilterFactory(
    private val filterRepository: FilterRepository,
    private val dashboardRepository: DashboardRepository,
) {

    /**
     * Starts empty (null); every all-products repository receives this same flow instance.
     */
    private val historyFilter = MutableStateFlow<PortfolioHistoryFilter?>(null)

    /**
     * Shared by the product-specific repositories of the same specProductId; each product has its
     * own filter.
     */
    private val productHistoryFilters =
        mutableMapOf<SpecProductId, MutableStateFlow<PortfolioHistoryFilter?>>()

    /**
     * initialProductsFilter is passed on only for a null specProductId and is ignored for a
     * product id.
     */
    fun getHistoryFilterRepository(
        specProductId: SpecProductId?,
        initialProductsFilter: Set<SpecProductId> = emptySet(),
    ): HistoryFilterRepository {
        // Example: two calls with product A return two repositories over one flow, while product B
        // gets a separate flow.
        return when (specProductId) {
            null -> HistoryFilterRepositoryImpl(
                initialProductsFilter = initialProductsFilter,
                filterState = historyFilter,
                filterRepository = filterRepository,
                dashboardRepository = dashboardRepository,
            )

            else -> HistoryFilterProductRepositoryImpl(
                specProductId = specProductId,
                filterState = productHistoryFilters.getOrPut(specProductId) {
                    // Created on the first request for an id; later calls with an equal
                    // SpecProductId reuse it through the map's equals and hashCode lookup.
                    MutableStateFlow<PortfolioHistoryFilter?>(null)
                },
                filterRepository = filterRepository,
                dashboardRepository = dashboardRepository,
            )
        }
    }

}
