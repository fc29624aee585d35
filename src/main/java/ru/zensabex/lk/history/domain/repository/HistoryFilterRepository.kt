/*
 * Holds the portfolio history filter, which can be read once or as a Flow, reset to its default,
 * replaced or cleared.
 */
package ru.zensabex.lk.history.domain.repository

import kotlinx.coroutines.flow.Flow

import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter

interface HistoryFilterRepository {
    suspend fun getFilterFlow(): Flow<PortfolioHistoryFilter>
    suspend fun getFilter(): PortfolioHistoryFilter
    suspend fun resetFilterToDefault(): PortfolioHistoryFilter
    fun updateFilter(filter: PortfolioHistoryFilter)
    fun clearFilter()
}
