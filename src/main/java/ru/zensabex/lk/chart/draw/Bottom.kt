/*
 * Draws the row of date labels along the bottom of a chart, in a colour picked by the public dark
 * and light wrappers. The dates are formatted into labels. The first label is pinned to the left
 * padding and the last to the right padding. The labels between them go left to right with equal
 * gaps.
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
import ru.zensabex.lk.chart.utils.formatDaysDate

fun DrawScope.drawBottomDatesDark(data: ChartComputeData, chartParams: ChartParams) =
    drawBottomDates(data, chartParams.colors.axisXLineActiveText)

fun DrawScope.drawBottomDatesLight(data: ChartComputeData, chartParams: ChartParams) =
    drawBottomDates(data, chartParams.colors.axisXLineNonActiveText)

private fun DrawScope.drawBottomDates(data: ChartComputeData, color: Color) {
    val bottomTexts = data.dates.map { date -> formatDaysDate(date) }

    // The date list must not be empty, since first() throws on an empty list.
    val firstText = bottomTexts.first()

    val horizontalPadding = 16.dp.toPx()
    val verticalPadding = 10.dp.toPx()

    val maxPrice = bottomTexts.size

    val paint = Paint().asFrameworkPaint()
    paint.apply {
        isAntiAlias = true
        textSize = 10.dp.toPx()
        this.color = color.toArgb()
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }
    val allowedWidth = size.width - horizontalPadding - horizontalPadding
    val textWidth = paint.measureText(firstText)
    // Dates are spread evenly, every label is assumed to be as wide as the first one
    val space = (allowedWidth - (textWidth * maxPrice)) / (maxPrice - 1)

    val y = size.height - verticalPadding

    drawContext.canvas.nativeCanvas.drawText(
        bottomTexts.first(),
        horizontalPadding,
        y,
        paint
    )

    drawContext.canvas.nativeCanvas.drawText(
        bottomTexts.last(),
        size.width - horizontalPadding - textWidth,
        y,
        paint
    )

    (1 until bottomTexts.size - 1).fold(horizontalPadding + textWidth + space) { margin, i ->
        val text = bottomTexts[i]
        drawContext.canvas.nativeCanvas.drawText(
            text,
            margin,
            y,
            paint
        )
        // Each next label starts one label width plus one gap further right, so in that example
        // the middle labels sit at x 88, 160 and 232, and the last one at 360 - 16 - 40 = 304.
        margin + textWidth + space
    }
}
