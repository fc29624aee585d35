/*
 * Keeps one pending deeplink's history type and period. It applies them to the next filter it
 * receives by selecting only that type and a custom period. Otherwise it returns the filter
 * unchanged.
 */
package ru.zensabex.lk.history.presentation.main

import kotlin.collections.setOf
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.history.domain.model.HistoryDeeplink
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.model.selectCustomPeriod
import ru.zensabex.lk.history.domain.model.selectTypes

class DeeplinkFilterUpdater {
    private var data: Pair<HistoryTypes, DatePeriod>? = null

    fun setDeeplink(action: HistoryDeeplink.Detail) {
        data = action.type to action.period
    }

    fun updateFilter(filter: PortfolioHistoryFilter): PortfolioHistoryFilter = data?.let { (type, period) ->
        data = null
        filter
            .selectTypes(setOf(type))
            .selectCustomPeriod(period)
    } ?: filter
}
