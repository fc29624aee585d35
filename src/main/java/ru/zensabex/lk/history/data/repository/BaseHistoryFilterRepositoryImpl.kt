/*
 * Keeps the portfolio history filter in a shared MutableStateFlow and serves it to callers for
 * observing, reading, updating, resetting and clearing, while subclasses build the default filter.
 * getFilterFlow seeds the state with the default on first collection and then streams only
 * non-null values. clearFilter sets null, so the next getFilterFlow or getFilter falls back to a
 * fresh default. The protected helpers work out which preset periods fit inside a valid date range
 * and which one to preselect, for subclasses building that default.
 */
package ru.zensabex.lk.history.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.date.toYearStart
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.lk.history.domain.model.AllocatedProduct
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.repository.HistoryFilterRepository

abstract class BaseHistoryFilterRepositoryImpl(
    private val filterState: MutableStateFlow<PortfolioHistoryFilter?>
) : HistoryFilterRepository {

    /**
     * Eight history types, returned as-is by getDefaultAvailableTypes.
     */
    private val defaultAvailableTypes = listOf(
        HistoryTypes.INPUT,
        HistoryTypes.OUTPUT,
        HistoryTypes.PAYOUTS,
        HistoryTypes.FEE_TAX,
        HistoryTypes.REQUESTS,
        HistoryTypes.OPERATION,
        HistoryTypes.REPO,
        HistoryTypes.CONVERSION
    ).toSet()

    /**
     * Returns Custom over the whole validPeriod first, then each preset whose window ends at
     * validPeriod.to and still fits inside validPeriod; toSet on a list keeps this order, which
     * getDefaultSelectedPeriod relies on. Example: a 100-day validPeriod keeps Days90 but drops
     * Days180 and Days365.
     */
    protected fun getAvailablePeriods(validPeriod: DatePeriod): Set<FullFilterPeriods> {
        // January 1 of the year of validPeriod.to, up to that date.
        val thisYear = DatePeriod(
            validPeriod.to.withDayOfYear(1).withMonthOfYear(1), validPeriod.to
        )
        val noMoreThan90days = DatePeriod(
            validPeriod.to.minusDays(90), validPeriod.to
        )
        val noMoreThan180days = DatePeriod(
            validPeriod.to.minusDays(180), validPeriod.to
        )
        val noMoreThan365days = DatePeriod(
            validPeriod.to.minusDays(365), validPeriod.to
        )
        return listOf(
            FullFilterPeriods.Custom(
                null, validPeriod
            ),
            FullFilterPeriods.FromBeginOfYear.takeIf { validPeriod.isInclude(thisYear) },
            FullFilterPeriods.Days90.takeIf { validPeriod.isInclude(noMoreThan90days) },
            FullFilterPeriods.Days180.takeIf { validPeriod.isInclude(noMoreThan180days) },
            FullFilterPeriods.Days365.takeIf { validPeriod.isInclude(noMoreThan365days) }
        ).filterNotNull().toSet()
    }

    protected fun getDefaultAvailableTypes() = defaultAvailableTypes

    /**
     * Only seeds the state when it is empty; a later null from clearFilter is filtered out, so
     * collectors keep the last filter until a new one is set.
     */
    override suspend fun getFilterFlow(): Flow<PortfolioHistoryFilter> = flow {
        if (filterState.value == null) {
            filterState.emit(getDefaultFilter())
        }
        filterState.filterNotNull().collect(this)
    }

    abstract suspend fun getDefaultFilter(): PortfolioHistoryFilter

    /**
     * Unlike getFilterFlow, the computed default is not stored.
     */
    override suspend fun getFilter(): PortfolioHistoryFilter {
        return filterState.value ?: getDefaultFilter()
    }

    /**
     * Leaves exactly one Custom entry in the available periods. A chosen Custom replaces the old
     * one, and any other choice restores a Custom spanning the full validPeriod. The list is then
     * sorted by key.
     */
    override fun updateFilter(filter: PortfolioHistoryFilter) {
        val newSelectedFilter = filter.selectedFilterPeriod
        val newSelectedPeriod = filter.selectedPeriod
        val newFilter = when (newSelectedFilter) {
            is FullFilterPeriods.Custom -> {
                val availablePeriods = filter.availableFilterPeriods
                    .toMutableList()
                    .apply {
                        removeIf { it.isCustom }
                        add(newSelectedFilter)
                        if (size > 1) sortBy { it.key } // сортируем по ключу для правильного порядка
                    }
                    .toSet()
                filter.copy(
                    availableFilterPeriods = availablePeriods,
                    selectedFilterPeriod = newSelectedFilter,
                    selectedPeriod = newSelectedPeriod
                )
            }
            else -> {
                val availablePeriods = filter.availableFilterPeriods
                    .toMutableList()
                    .apply {
                        removeIf { it.isCustom }
                        add(FullFilterPeriods.Custom(null, filter.validPeriod))
                        if (size > 1) sortBy { it.key } // сортируем по ключу для правильного порядка
                    }
                    .toSet()
                filter.copy(
                    availableFilterPeriods = availablePeriods,
                    selectedFilterPeriod = newSelectedFilter,
                    selectedPeriod = newSelectedPeriod
                )
            }
        }
        // Publishes to collectors of getFilterFlow; StateFlow skips a value equal to the current
        // one.
        filterState.value = newFilter
    }

    override suspend fun resetFilterToDefault(): PortfolioHistoryFilter {
        val defaultFilter = getDefaultFilter()
        // The same instance is stored and returned.
        filterState.value = defaultFilter
        return defaultFilter
    }

    override fun clearFilter() {
        filterState.value = null
    }

    /**
     * назначает период, которым будут инициализированны поля ввода дат (start - end)
     * и сам период
     */
    protected fun getDefaultSelectedPeriod(
        availablePeriods: Set<FullFilterPeriods>,
        validPeriod: DatePeriod
    ): Pair<FullFilterPeriods, DatePeriod> {
        // в качестве default период
        val defaultSelectedFilter = availablePeriods.toList().getOrNull(1)
            ?: FullFilterPeriods.Custom(validPeriod, validPeriod)
        // Index 1 is the first preset after Custom in the order built by getAvailablePeriods. When
        // only Custom exists, a Custom over validPeriod is used instead.
        return defaultSelectedFilter to toDefaultDatePeriod(defaultSelectedFilter, validPeriod)
    }

    private fun toDefaultDatePeriod(
        filterPeriod: FullFilterPeriods,
        validPeriod: DatePeriod
    ): DatePeriod = when (filterPeriod) {
        FullFilterPeriods.FromBeginOfYear -> validPeriod.toYearStart()
        // The same windows as in getAvailablePeriods, counted back from validPeriod.to; for
        // example, 31 December gives 2 October.
        FullFilterPeriods.Days90 -> DatePeriod(
            from = validPeriod.to.minusDays(90),
            to = validPeriod.to
        )
        FullFilterPeriods.Days180 -> DatePeriod(
            from = validPeriod.to.minusDays(180),
            to = validPeriod.to
        )
        FullFilterPeriods.Days365 -> DatePeriod(
            from = validPeriod.to.minusDays(365),
            to = validPeriod.to
        )
        is FullFilterPeriods.Custom -> validPeriod
    }

    /**
     * Copies only shortProduct and allocation into the lighter AllocatedProduct.
     */
    protected fun ClientProduct.toSimple() = AllocatedProduct(
        shortClientProduct = this.shortProduct,
        allocation = this.allocation
    )
}
