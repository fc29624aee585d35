/*
 * Draws the gray loading chart alone, the same placeholder ChartCompose shows when its input is
 * null.
 */
package ru.zensabex.lk.chart.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.zensabex.lk.chart.utils.grayLoadingChartParams

@Composable
fun ChartLoadingCompose(modifier: Modifier = Modifier) {
    ComposeLoadingChart(modifier, grayLoadingChartParams)
}
