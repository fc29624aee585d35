/*
 * Draws a dashed horizontal line at the chart's average price, using a linear mapping from value
 * to pixels. The line is skipped when there is no average, when the average lies outside the data
 * range, or when the range is flat.
 */
package ru.zensabex.lk.chart.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams

private val lineColor = Color(0xFF5280FC)
fun DrawScope.drawDashedHorizontalLine(data: ChartComputeData, chartParams: ChartParams) {
    val averagePrice = chartParams.averagePrice ?: return
    if (averagePrice < data.minValueY || averagePrice > data.maxValueY) return
    // A zero range would turn the percentage below into a division by zero.
    if (data.diff == 0.toDouble()) return

    val horizontalPadding = chartParams.dimens.chartPaddingHorizontal.toPx()
    val verticalPadding = chartParams.dimens.chartPaddingTop.toPx()

    val diff = averagePrice - data.minValueY
    val percent = diff / data.diff
    // Example: a range of 100 to 200 with an average of 150 gives a percent of 0.5, so with a 300
    // px span the line sits 150 px above the padded baseline.
    val offset = (data.maxY - data.minY) * percent
    val y = (size.height - verticalPadding - offset).toFloat()

    drawLine(
        color = lineColor,
        start = Offset(horizontalPadding, y),
        end = Offset(size.width - horizontalPadding, y),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 5f), phase = 0f),
        strokeWidth = 1.dp.toPx()
    )
}
