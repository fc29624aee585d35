/*
 * Immutable state of the history filter screen: the options on offer, the current selections, and
 * which sections to hide. The hide flags are computed from constructor values, so every copy
 * recalculates them. setSelectedFilter returns a new state with the chosen period applied and the
 * period list rebuilt.
 */
package ru.zensabex.lk.history.presentation.filter

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.HistoryTypes

data class HistoryFilterViewState(
    val args: HistoryFilterArgs,
    val validPeriod: DatePeriod,
    val moneyMovement: Boolean,
    val availableCurrencies: Set<Currency>,
    val selectedCurrency: Set<Currency>,
    val availableFilterPeriods: Set<FullFilterPeriods>,
    val selectedFilterPeriod: FullFilterPeriods,
    val selectedPeriod: DatePeriod,
    val top3Products: List<PortfolioProductLite>,
    val selectedProducts: Set<SpecProductId>,
    val availableTypes: Set<HistoryTypes>,
    val selectedTypes: Set<HistoryTypes>,
    val hasDu: Boolean,
) {
    /**
     * For example, one top product gives a count of 1, which is below 2, so the section hides.
     */
    val hideProducts = args.specProductId != null || top3Products.count() < 2
    val hideMoneyMovement = args.specProductId != null || !hasDu
    /**
     * The currency choice shows only when there are at least two currencies.
     */
    val hideCurrencies = availableCurrencies.count() < 2

    // The list keeps a single custom period: the selected one, or one spanning the valid period otherwise.
    fun setSelectedFilter(selectedFilterPeriod: FullFilterPeriods, selectedPeriod: DatePeriod): HistoryFilterViewState {
        return if (selectedFilterPeriod is FullFilterPeriods.Custom) {
            // Removing custom entries first keeps the list from holding two of them once the new
            // one is added.
            val updatedFilters = availableFilterPeriods.toMutableList().also { list ->
                list.removeIf { it.isCustom }
                list.add(selectedFilterPeriod)
                // Sorting by key keeps the display order fixed, and toSet preserves that order.
                list.sortBy { it.key }
            }.toSet()
            copy(
                availableFilterPeriods = updatedFilters,
                selectedFilterPeriod = selectedFilterPeriod,
                selectedPeriod = selectedPeriod,
            )
        } else {
            val updatedFilters = availableFilterPeriods.toMutableList().also { list ->
                list.removeIf { it.isCustom }
                // The argument null is passed as it stands; the entry spans the whole valid
                // period.
                list.add(FullFilterPeriods.Custom(null, validPeriod))
                list.sortBy { it.key }
            }.toSet()
            copy(
                availableFilterPeriods = updatedFilters,
                selectedFilterPeriod = selectedFilterPeriod,
                selectedPeriod = selectedPeriod,
            )
        }
    }
}
