/*
 * Holds the main screen chart's field state and whether the chart is shown.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.lk.presentation.main.view.states.ChartFieldState

data class MainChartState(
    val chartFieldState: ChartFieldState = ChartFieldState.Loading,
    val showChart: Boolean = true
)
