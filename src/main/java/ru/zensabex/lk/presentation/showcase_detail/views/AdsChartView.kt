/*
 * Shows the compact ads chart inside a box that reports when it comes into view. A Loading state
 * shows a placeholder, and a Show state with chart data shows a non-full showcase chart. The box's
 * callbacks are passed through to that chart, with the currency callback sent to the settings
 * action and the full-chart callback sent to hide-chart.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.views.RenderSmallChartLoading
import ru.zensabex.lk.presentation.chart.full_chart.views.ChartContentShowcase
import ru.zensabex.lk.presentation.showcase_detail.view.AdsChartFieldState
import ru.zensabex.ui.compose.utils.onBecameVisible

@Composable
fun AdsChartView(
    newState: AdsChartFieldState,
    onCurrencyChanged: () -> Unit = {},
    periodChanged: (NewDaysPeriod) -> Unit = {},
    onCalendarClicked: () -> Unit = {},
    onFullChartClicked: () -> Unit = {},
    onChartClicked: (ChartOutputData) -> Unit = {},
    onChartBecomeVisible: () -> Unit = {},
) {
    // Remembered so the chart keeps its scroll position across recompositions.
    val scroll = rememberScrollState()
    Box(
        modifier = Modifier
            .onBecameVisible {
                // The box wraps every state, so this fires even while the loading placeholder
                // shows.
                onChartBecomeVisible()
            }
    ) {
        when (newState) {
            is AdsChartFieldState.Loading -> RenderSmallChartLoading()
            is AdsChartFieldState.Show -> newState.chartData?.apply {
                // Receives the whole Show state, not just chartData.
                ChartContentShowcase(
                    isFullChart = false,
                    newState,
                    scroll,
                    onPeriodChanged = periodChanged,
                    onSettingsClicked = onCurrencyChanged,
                    onCalendarClicked = onCalendarClicked,
                    onChartClicked = onChartClicked,
                    onHideChartClicked = onFullChartClicked
                )
            }

            else -> {}
        }
    }
}
