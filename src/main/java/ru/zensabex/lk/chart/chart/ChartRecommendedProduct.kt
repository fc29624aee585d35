/*
 * Draws a seven-point line chart on a Compose Canvas whose line and gradient fill animate in over
 * 1250 ms. The composable builds a copy of lightChartParams with two overrides, keeps the
 * animation target in remembered state and loads a font from assets. The canvas draw lambda passes
 * all of these to renderRecommendedProductChart, which maps the points to pixel coordinates with
 * toChartComputeData. It then calls the draw helpers in layer order and finally writes value
 * labels above three of the points through the native canvas.
 */
package ru.zensabex.lk.chart.chart

import android.annotation.SuppressLint
import android.graphics.Typeface
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.lk.chart.data.toChartComputeData
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.draw.drawAxisXNonActive
import ru.zensabex.lk.chart.draw.drawAxisYNonActive
import ru.zensabex.lk.chart.draw.drawChartGradientBackground
import ru.zensabex.lk.chart.draw.drawChartLine
import ru.zensabex.lk.chart.draw.drawChartLineDots
import ru.zensabex.lk.chart.draw.drawBottomDatesLight
import ru.zensabex.lk.chart.draw.drawDashedHorizontalLine
import ru.zensabex.lk.chart.draw.drawOneBigPoint
import ru.zensabex.lk.chart.utils.lightChartParams
import ru.zensabex.ui.compose.utils.lightColors

@SuppressLint("DrawAllocation")
@Composable
fun ChartRecommendedProduct(
    points: List<ChartInputData>
) {
    // Only the top padding and the label text color differ from the light chart defaults;
    // everything else comes from lightChartParams unchanged.
    val dimens = lightChartParams.dimens.copy(
        chartPaddingTop = 24.dp
    )

    val colors = lightChartParams.colors.copy(
        inputText = lightColors().text.secondary
    )

    val params = lightChartParams.copy(
        colors = colors,
        dimens = dimens
    )

    // The target starts at 0 and the draw lambda sets it to 1 after the first frame.
    // animateFloatAsState then moves animatedCoef linearly from 0 to 1, and the draw helpers read
    // it as the animation runs.
    var coef by remember { mutableStateOf(0f) }

    val animatedCoef = animateFloatAsState(
        targetValue = coef,
        animationSpec = tween(
            durationMillis = 1250,
            easing = LinearEasing
        )
    )
    
    val context = LocalContext.current
    
    // This font is used only for the value labels drawn by drawPointsYield.
    val typeface = Typeface.createFromAsset(context.assets, "fonts/google_sans_regular.ttf")

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(188.dp),
        onDraw = {
            renderRecommendedProductChart(
                points,
                params,
                animatedCoef,
                typeface
            )
            // Starts the animation once the chart has been drawn
            coef = 1f
        }
    )
}

private fun DrawScope.renderRecommendedProductChart(
    points: List<ChartInputData>,
    chartParams: ChartParams,
    animatedFloatState: State<Float>,
    customTypeFace: Typeface
) {
    // Any list that does not hold exactly seven points draws nothing. The indexing below
    // (positions 1 and 3 and the last six dots) is written for that count.
    if (points.size != 7) return

    // The paddings are converted from dp to pixels for the current density before
    // toChartComputeData lays the points out inside the canvas size.
    val topPaddingPx = chartParams.dimens.chartPaddingTop.toPx()
    val bottomPaddingPx = chartParams.dimens.chartPaddingBottom.toPx()
    val horizontalPaddingPx = chartParams.dimens.chartPaddingHorizontal.toPx()

    val data = points.toChartComputeData(
        size = size,
        chartPaddingTop = topPaddingPx,
        chartPaddingBottom = bottomPaddingPx,
        chartPaddingHorizontal = horizontalPaddingPx,
        datesNumber = chartParams.datesNumber
    )

    // Later calls paint over earlier ones, so the axes, gradient and dashed line sit beneath the
    // line, dots, big point and text.
    drawAxisXNonActive(chartParams)
    drawAxisYNonActive(chartParams)
    drawChartGradientBackground(data.points, chartParams, animatedFloatState)
    drawDashedHorizontalLine(data, chartParams)
    drawChartLine(data, animatedFloatState, chartParams)
    drawBottomDatesLight(data, chartParams)
    drawChartLineDotsWithoutFirst(data, chartParams)
    drawOneBigPoint(data.additionalPoints.last(), chartParams)
    drawPointsYield(data, chartParams, customTypeFace)
}

/**
 * On a seven-item list, takeLast(6) keeps indices 1 to 6, so the first point gets no dot. The copy
 * gives the helper a trimmed list and leaves data untouched for the later calls.
 */
private fun DrawScope.drawChartLineDotsWithoutFirst(
    data: ChartComputeData,
    params: ChartParams
) {
    val dataWithoutFirst = data.copy(
        additionalPoints = ArrayList(data.additionalPoints.takeLast(6))
    )

    drawChartLineDots(dataWithoutFirst, params)
}

/**
 * Labels come from the first description of points 1 and 3, drawn 7dp above them, and of the last
 * point, drawn 17dp above it.
 */
private fun DrawScope.drawPointsYield(
    data: ChartComputeData,
    params: ChartParams,
    customTypeFace: Typeface
) {
    val lastPoint = data.additionalPoints.last()

    val pointsToDraw = listOf(data.additionalPoints[1], data.additionalPoints[3])

    // This is a framework Paint because nativeCanvas.drawText needs one. The text size is 10dp
    // converted to pixels.
    val paint = Paint().asFrameworkPaint()
    paint.isAntiAlias = true
    paint.textSize = 10.dp.toPx()
    paint.color = params.colors.inputText.toArgb()
    paint.typeface = customTypeFace

    val dynamicOffsetFirst = 7.dp.toPx()

    pointsToDraw.forEach { point ->
        val testText = point.descriptions.firstOrNull()?.description.orEmpty()

        val width = paint.measureText(testText)

        // drawText treats y as the text baseline, so the text ends up sitting the offset above the
        // point.
        val y = point.y - dynamicOffsetFirst
        // This centres the text on the point. For example, a text 40px wide over x = 200 starts at
        // x = 180.
        val x = point.x - width / 2

        drawIntoCanvas { canvas ->
            canvas.nativeCanvas.drawText(
                testText,
                x,
                y,
                paint
            )
        }
    }

    // The last point's label is placed higher than the other two, 17dp above the point instead of
    // 7dp.
    val dynamicOffsetSecond = 17.dp.toPx()

    val testText = lastPoint.descriptions.firstOrNull()?.description.orEmpty()
    val width = paint.measureText(testText)

    val y = lastPoint.y - dynamicOffsetSecond
    val x = lastPoint.x - width / 2

    drawIntoCanvas { canvas ->
        canvas.nativeCanvas.drawText(
            testText,
            x,
            y,
            paint
        )
    }
}
