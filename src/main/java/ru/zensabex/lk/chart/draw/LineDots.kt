/*
 * Draws a marker at every additional point as two concentric circles, plus a larger, haloed
 * variant for one emphasised point; both take their radii from the two constants below.
 */
package ru.zensabex.lk.chart.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import ru.zensabex.lk.chart.data.AdditionalPoint
import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams

private const val smallRadius = 7
/**
 * Keeps the border circle 2 units wider than the body, so a ring of the border colour shows around
 * it.
 */
private const val bigRadius = smallRadius + 2

internal fun DrawScope.drawChartLineDots(
    data: ChartComputeData,
    chartParams: ChartParams,
) {
    data.additionalPoints.forEach { point ->
        drawOnePoint(point, chartParams)
    }
}

private fun DrawScope.drawOnePoint(
    point: AdditionalPoint,
    chartParams: ChartParams,
) {
    drawCircle(
        chartParams.colors.mainDotBorderColor, bigRadius.toDp().toPx(), Offset(point.x, point.y), alpha = 1f,
    )
    drawCircle(
        chartParams.colors.mainDotBodyColor, smallRadius.toDp().toPx(), Offset(point.x, point.y), alpha = 1f,
    )
}

/**
 * Scales the same pair by multiples: two translucent border-coloured halos at four and three times
 * bigRadius, then an opaque ring at twice bigRadius around a body at twice smallRadius. Drawing
 * order puts each smaller circle on top of the larger ones.
 */
internal fun DrawScope.drawOneBigPoint(
    point: AdditionalPoint,
    chartParams: ChartParams,
) {
    drawCircle(
        chartParams.colors.mainDotBorderColor,
        (bigRadius * 4).toDp().toPx(),
        Offset(point.x, point.y),
        alpha = 0.21f,
    )
    drawCircle(
        chartParams.colors.mainDotBorderColor,
        (bigRadius * 3).toDp().toPx(),
        Offset(point.x, point.y),
        alpha = 0.4f,
    )
    drawCircle(
        chartParams.colors.mainDotBorderColor, (bigRadius * 2).toDp().toPx(), Offset(point.x, point.y), alpha = 1f,
    )
    drawCircle(
        chartParams.colors.mainDotBodyColor, (smallRadius * 2).toDp().toPx(), Offset(point.x, point.y), alpha = 1f,
    )
}
