/*
 * Draws the period chips under the main chart, chosen by portfolio state. While loading it shows
 * five shimmer placeholders. In the Show state it shows ChartBottomInfo. For any other state it
 * draws nothing. For the Show state, the filter and the dashboard's chart intervals are turned
 * into a NewHistoryDays model. A tapped period is turned back into a ChartChips before
 * onPeriodChanged gets it.
 */
package ru.zensabex.lk.presentation.main.view.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.Filter
import ru.zensabex.lk.charts_common.presentation.filter.ChartBottomInfo
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays
import ru.zensabex.lk.charts_common.presentation.filter.getNewDaysPeriodFromMainFilter
import ru.zensabex.lk.charts_common.presentation.filter.mapToNewDaysPeriod
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
fun MainChartChips(
    state: ClientPortfolioState,
    onPeriodChanged: (ChartChips) -> Unit,
    onCalendarClicked: () -> Unit,
    onFullChartClick: () -> Unit
) {
    // The scroll state is remembered before the when, so it is remembered in every state even
    // though only the Show branch passes it on as parentScrollState.
    val scroll = rememberScrollState()
    when(state) {
        is ClientPortfolioState.Loading -> ChartFilterLoadingView()
        is ClientPortfolioState.Show -> {
            // This is rebuilt on each recomposition of the Show branch.
            val newDays = getNewDaysPeriod(state.filter, state.dashboard.chartIntervals)
            // A tapped period that maps to null is dropped, so onPeriodChanged only ever gets an
            // interval chip or ChartChips.Calendar.
            ChartBottomInfo(
                filter = newDays,
                showFullChart = state.showFullChart,
                parentScrollState = scroll,
                onClick = {
                    it.toChip()?.let { chip ->
                        onPeriodChanged(chip)
                    }
                },
                onCalendarClicked = onCalendarClicked,
                onFullChartClick = onFullChartClick
            )
        }

        else -> Unit
    }
}

/**
 * Days has no chip, so it returns null and onPeriodChanged is skipped for it; Years and Calendar map to the
 * Calendar chip.
 */
private fun NewDaysPeriod.toChip(): ChartChips? {
    // ALL also yields null. This when has no else branch, so it must list every NewDaysPeriod
    // case, and a new subtype must be handled here before it compiles.
    return when(this) {
        is NewDaysPeriod.Days -> null
        is NewDaysPeriod.Interval -> interval
        is NewDaysPeriod.Years -> ChartChips.Calendar
        is NewDaysPeriod.Calendar -> ChartChips.Calendar
        is NewDaysPeriod.ALL -> null
    }
}

/**
 * filter.period is used as maxPeriod and is also passed to both helpers with chartIntervals. One
 * helper builds the visible periods and the other picks the selected one from filter.periodFilter.
 */
private fun getNewDaysPeriod(
    filter: Filter,
    chartIntervals: List<ChartChips>
) : NewHistoryDays {
    val result = mapToNewDaysPeriod(chartIntervals, filter.period)
    return NewHistoryDays(
        maxPeriod = filter.period,
        visiblePeriods = result,
        selectedPeriod = getNewDaysPeriodFromMainFilter(filter.periodFilter, filter.period, chartIntervals)
    )
}

@Composable
private fun ChartFilterLoadingView() {
    // Because the padding comes after height(40.dp), it sits inside the 40dp, leaving 40 − 16 =
    // 24dp, which is exactly the shimmer height.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .height(40.dp)
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Five 48dp placeholders with four 8dp gaps take 5 × 48 + 4 × 8 = 272dp of width.
        repeat(5) {
            ShimmerItem(width = 48.dp, height = 24.dp)
        }
    }
}
