/*
 * Marks the chart point found for each pressed finger's x with a small two-circle marker, for both
 * one-finger and two-finger press states.
 */
package ru.zensabex.lk.chart.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import ru.zensabex.lk.chart.ChartPressedState
import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.lk.chart.data.Point

internal fun DrawScope.drawPoint(state: ChartPressedState.PressOneFinger, data: ChartComputeData, chartParams: ChartParams) {
    val pointByX = data.findPointByX(state.x) ?: return
    drawPoint(pointByX, chartParams)
}

internal fun DrawScope.drawPoint(state: ChartPressedState.PressTwoFingers, data: ChartComputeData, chartParams: ChartParams) {
    val pointByX1 = data.findPointByX(state.x1) ?: return
    // If either lookup fails, the function returns before drawing, so neither marker appears.
    val pointByX2 = data.findPointByX(state.x2) ?: return
    drawPoint(pointByX1, chartParams)
    drawPoint(pointByX2, chartParams)
}

/**
 * The body circle is drawn second with a smaller radius, leaving a border ring of 3 units visible.
 */
private fun DrawScope.drawPoint(point: Point, chartParams: ChartParams) {
    drawCircle(
        color = chartParams.colors.verticalLineDotBorderColor,
        radius = 8.toDp().toPx(),
        center = Offset(point.x, point.y),
        alpha = 1f,
    )
    drawCircle(
        color = chartParams.colors.verticalLineDotBodyColor,
        radius = 5.toDp().toPx(),
        center = Offset(point.x, point.y),
        alpha = 1f,
    )
}
