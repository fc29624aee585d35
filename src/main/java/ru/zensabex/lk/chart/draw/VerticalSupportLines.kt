/*
 * Draws a configurable number of evenly spaced dashed vertical support lines between the
 * horizontal chart paddings. The two public wrappers differ only in the colour they pass.
 */
package ru.zensabex.lk.chart.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.chart.data.ChartParams

internal fun DrawScope.drawAxisYActive(chartParams: ChartParams) {
    this.drawAxisY(chartParams, chartParams.colors.axisXLineActive)
}

internal fun DrawScope.drawAxisYNonActive(chartParams: ChartParams) {
    this.drawAxisY(chartParams, chartParams.colors.axisXLineNonActive)
}

private fun DrawScope.drawAxisY(chartParams: ChartParams, color: Color) {

    val paddingBottom = chartParams.dimens.chartPaddingBottom.toPx()
    var x = chartParams.dimens.chartPaddingHorizontal.toPx()
    val linesCount = chartParams.verticalSupportLines
    // The first and last lines sit exactly on the paddings: for width 400, padding 20 and 5 lines
    // the gap is 90, giving x = 20, 110, 200, 290 and 380. With one line the divisor is zero, but
    // the loop draws only the first line before x changes. Zero lines draws nothing.
    val spaceBetween = (size.width - 2 * x) / (linesCount - 1)

    for (i in 0 until linesCount) {
        val lineStart = Offset(x, 0f)
        val lineEnd = Offset(x, size.height - paddingBottom)
        drawLine(
            color,
            lineStart,
            lineEnd,
            strokeWidth = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(10f, 5f),
                0f
            ),
        )
        x += spaceBetween
    }

}
