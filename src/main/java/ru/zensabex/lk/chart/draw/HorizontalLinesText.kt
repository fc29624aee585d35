/*
 * Writes a value label beside each horizontal grid line, right-aligned against a right margin. The
 * labels use the same evenly spaced heights as the lines drawn by drawAxisX. Each label's value
 * comes from turning the line's y position back into a data value. It is then formatted with the
 * currency symbol and a step equal to the value range divided by the line count.
 */
package ru.zensabex.lk.chart.draw

import android.graphics.Typeface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.lk.chart.utils.formatMoneyDigits

fun DrawScope.drawAxisXTextActive(
    data: ChartComputeData,
    chartParams: ChartParams,
    customTypeface: Typeface
) = drawAxisXText(data, chartParams, chartParams.colors.axisXLineActiveText, customTypeface)

fun DrawScope.drawAxisXTextNonActive(
    data: ChartComputeData,
    chartParams: ChartParams,
    customTypeface: Typeface
) = drawAxisXText(data, chartParams, chartParams.colors.axisXLineNonActiveText, customTypeface)

private fun DrawScope.drawAxisXText(
    data: ChartComputeData,
    chartParams: ChartParams,
    color: Color,
    customTypeface: Typeface
) {
    val verticalPadding = chartParams.dimens.chartPaddingTop.toPx()
    val verticalPadding2 = chartParams.dimens.chartPaddingBottom.toPx()
    // Labels are raised by 5 dp so their baseline sits just above the line instead of on it.
    val verticalPadding3 = 5.dp.toPx()

    val rightOffset = chartParams.dimens.linesTextRightMargin.toPx()

    val lineCount = chartParams.horizontalLines
    val space = (size.height - verticalPadding - verticalPadding2) / (lineCount - 1)

    var pos = size.height - verticalPadding2

    val paint = Paint().asFrameworkPaint()
    paint.apply {
        isAntiAlias = true
        textSize = 10.dp.toPx()
        this.color = color.toArgb()
        typeface = customTypeface
    }
    (0 until lineCount).forEach { _ ->
        val text =
            formatMoneyDigits(
                data.getValueByY(pos),
                currencySymbol = chartParams.currencySymbol,
                step = data.diff / lineCount.toDouble()
            )

        // Each label is measured on its own so the right edges line up: with a 360 px width, an 8
        // px margin and a 30 px label, the label starts at x 322.
        val textWidth = paint.measureText(text)

        drawContext.canvas.nativeCanvas.drawText(
            text,
            size.width - textWidth - rightOffset,
            pos - verticalPadding3,
            paint
        )

        pos -= space
    }
}
