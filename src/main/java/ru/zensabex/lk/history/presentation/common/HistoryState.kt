/*
 * Models the history screen as either loading or showing one page of items, with flags for
 * pagination.
 */
package ru.zensabex.lk.history.presentation.common

import ru.zensabex.lk.history.domain.model.PortfolioHistory

/**
 * Состояние UI истории.
 */
sealed class HistoryState {

    object Loading : HistoryState()

    data class Show(
        val pageNumber: Int,
        val isLast: Boolean,
        val isFirst: Boolean,
        val loading: Boolean = false,
        val paginateEnable: Boolean = true,
        val fullItems: List<PortfolioHistory>
    ) : HistoryState() {

        /**
         * Computed once at construction, and copy() recomputes it.
         */
        val isEmpty: Boolean = fullItems.isEmpty()
    }
}
