/*
 * Draws the chart's horizontal grid lines across the full width, in an active or non-active
 * colour, solid or dashed as the chart parameters say. The lines are spaced evenly, from the
 * bottom padding up to the top padding.
 */
package ru.zensabex.lk.chart.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.chart.data.ChartParams

fun DrawScope.drawAxisXActive(chartParams: ChartParams) =
    drawAxisX(chartParams, chartParams.colors.axisXLineActive)

fun DrawScope.drawAxisXNonActive(chartParams: ChartParams) =
    drawAxisX(chartParams, chartParams.colors.axisXLineNonActive)

private fun DrawScope.drawAxisX(chartParams: ChartParams, color: Color) {
    val verticalPadding = chartParams.dimens.chartPaddingTop.toPx()
    val verticalPadding2 = chartParams.dimens.chartPaddingBottom.toPx()

    val lineStartOffsetX = 0f
    val lineEndOffsetX = size.width

    val lineCount = chartParams.horizontalLines
    // Example: a height of 300, top padding of 20, bottom padding of 40 and five lines give a
    // space of 60, so the lines sit at y 260, 200, 140, 80 and 20.
    val space = (size.height - verticalPadding - verticalPadding2) / (lineCount - 1)

    var lineStartOffsetY = size.height - verticalPadding2
    val dashPathEffect =
        if (chartParams.horizontalLinesDash) {
            // The pattern is 10 px dashes with 5 px gaps, starting at phase 0.
            PathEffect.dashPathEffect(floatArrayOf(10f, 5f), phase = 0f)
        } else {
            null
        }
    (0 until lineCount).forEach { i ->
        val lineStartOffset = Offset(x = lineStartOffsetX, y = lineStartOffsetY)
        val lineEndOffset = Offset(x = lineEndOffsetX, y = lineStartOffsetY)

        drawLine(
            start = lineStartOffset,
            end = lineEndOffset,
            color = color,
            pathEffect = dashPathEffect,
            strokeWidth = 1.dp.toPx()
        )

        lineStartOffsetY -= space
    }
}
