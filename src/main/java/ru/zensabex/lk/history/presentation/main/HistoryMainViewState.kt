/*
 * Immutable screen state: the history list, which starts as Loading, and the filter, which is null
 * until the first one arrives; the chip count falls back to 0 without a filter.
 */
package ru.zensabex.lk.history.presentation.main

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.presentation.common.HistoryState

data class HistoryMainViewState(
    val shortClientProduct: ShortClientProduct? = null,
    val historyState: HistoryState = HistoryState.Loading,
    val filter: PortfolioHistoryFilter? = null
) {

    fun activeChipsCount(): Int = filter?.operationsCount ?: 0
}
