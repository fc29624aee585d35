/*
 * Draws a vertical guide through the chart point found for each pressed finger's x, from the top
 * of the canvas down to the bottom chart padding.
 */
package ru.zensabex.lk.chart.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import ru.zensabex.lk.chart.ChartPressedState
import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.lk.chart.data.Point

internal fun DrawScope.drawVerticalLine(state: ChartPressedState.PressOneFinger, data: ChartComputeData, chartParams: ChartParams) {
    val point = data.findPointByX(state.x) ?: return
    drawVerticalLine(point, chartParams)
}

internal fun DrawScope.drawVerticalLine(state: ChartPressedState.PressTwoFingers, data: ChartComputeData, chartParams: ChartParams) {
    val point1 = data.findPointByX(state.x1) ?: return
    // A failed lookup for either finger returns before drawing, so both lines are skipped.
    val point2 = data.findPointByX(state.x2) ?: return
    drawVerticalLine(point1, chartParams)
    drawVerticalLine(point2, chartParams)
}

/**
 * Only point.x is used. The line ends chartPaddingBottom above the canvas bottom, leaving that
 * strip free of the guide.
 */
internal fun DrawScope.drawVerticalLine(point: Point, chartParams: ChartParams) {
    val paddingBottom = chartParams.dimens.chartPaddingBottom.toPx()
    drawLine(
        chartParams.colors.verticalLineColor,
        start = Offset(point.x, 0f),
        end = Offset(point.x, size.height - paddingBottom),
        strokeWidth = 2.toDp().toPx(),
    )
}
