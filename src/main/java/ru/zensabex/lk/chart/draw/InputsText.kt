/*
 * Draws a tooltip box for the additional point found at the pressed x, with one row per title and
 * description pair. Nothing is drawn when no point matches or it has no pairs. The box grows in
 * height with the number of rows and sits at the left or right edge. Each row puts the title at
 * the left, the description against the right padding, and a dashed line between them.
 */
package ru.zensabex.lk.chart.draw

import android.graphics.Typeface
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.chart.ChartPressedState
import ru.zensabex.lk.chart.data.AdditionalPoint
import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams

internal fun DrawScope.drawInputText(
    data: ChartComputeData,
    state: ChartPressedState.PressOneFinger,
    chartParams: ChartParams,
    customTypeface: Typeface,
) {
    val pointInputText = data.findAdditionalPointByX(state.x) ?: return
    if(pointInputText.lines() == 0) return
    val paddingBox = 8.dp.toPx()
    val paddingBetweenBox = 8.dp.toPx()
    val widthBox = 160.dp.toPx()
    val spacingBetweenLine = 4.dp.toPx()
    val mainPaddingTop = chartParams.dimens.inputsTextMarginTop.toPx()
    val inputTextHorizontalPadding = chartParams.dimens.inputTextHorizontalPadding.toPx()
    val paint = Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        textSize = 10.dp.toPx()
        color = chartParams.colors.inputText.toArgb()
        typeface = customTypeface
    }
    val heightLine = 10.dp.toPx()

    // Two paddings, one height per row and one gap between each pair of rows: with three rows that
    // is 16 + 30 + 8 = 54 dp. The zero-row return above keeps the gap count from going negative.
    val heightBox =  paddingBox * 2 +
            heightLine * pointInputText.lines() +
            spacingBetweenLine * (pointInputText.lines() - 1)

    // A point at or left of the middle puts the box at the left edge, and one right of it puts the
    // box at the right edge; both keep inputTextHorizontalPadding from that side.
    val boxX = if(pointInputText.x <= size.width / 2) {
        inputTextHorizontalPadding + 0f
    } else size.width - widthBox - inputTextHorizontalPadding

    drawRoundRect(
        chartParams.colors.inputTextBg,
        topLeft = Offset(boxX, mainPaddingTop),
        size = Size(widthBox, heightBox),
        cornerRadius = CornerRadius(8.dp.toPx())
    )
    // drawText takes y as the text baseline, so the first baseline sits one line height below the
    // box's top padding.
    var lineY = mainPaddingTop +
            paddingBox +
            heightLine

    pointInputText.descriptions.forEach { point ->
        val title = point.title
        val description = point.description
        val measureTitle = paint.measureText(title)
        val measureDescription = paint.measureText(description)
        val lineStartX = boxX + paddingBetweenBox
        // Subtracting the description width makes the description end 8 dp inside the box's right
        // side, matching the left padding.
        val lineEndX = lineStartX + widthBox - paddingBetweenBox * 2 - measureDescription

        drawContext.canvas.apply {
            nativeCanvas.drawText(
                title,
                lineStartX,
                lineY,
                paint
            )
            drawLine(
                chartParams.colors.inputText,
                Offset(lineStartX + measureTitle, lineY),
                Offset(lineEndX, lineY),
                1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(2f, 5f),
                    0f
                ),
            )
            nativeCanvas.drawText(
                description,
                lineEndX,
                lineY,
                paint
            )
        }
        // Advances the baseline by one line plus the gap, matching the rows counted in heightBox.
        lineY += heightLine + spacingBetweenLine
    }
}

private fun AdditionalPoint.lines() = descriptions.size
