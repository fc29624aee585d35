/*
 * Builds two loading placeholders for a chart screen. Each stacks a top info placeholder, a chart
 * placeholder and a filter placeholder in one column. The two differ only in how the chart
 * placeholder is sized.
 */
package ru.zensabex.lk.charts_common.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.chart.chart.ChartLoadingCompose
import ru.zensabex.lk.charts_common.presentation.details.ChartInfoTopLoadingView
import ru.zensabex.lk.charts_common.presentation.filter.ChartFilterLoadingView

@Composable
fun RenderFullChartLoading(withPays: Boolean = false) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // withPays is passed unchanged to the top info placeholder.
        ChartInfoTopLoadingView(withPays = withPays)
        // Weight 1f gives the chart placeholder whatever height is left after the info and filter
        // views are measured.
        ChartLoadingCompose(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
        )
        ChartFilterLoadingView()
    }
}

@Composable
fun RenderSmallChartLoading(withPays: Boolean = false) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ChartInfoTopLoadingView(withPays = withPays)
        // The fixed 190 dp height keeps this variant compact whatever space the parent offers.
        ChartLoadingCompose(
            modifier = Modifier
                .fillMaxWidth()
                .height(190.dp),
        )
        ChartFilterLoadingView()
    }
}
