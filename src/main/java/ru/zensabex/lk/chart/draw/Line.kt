/*
 * Draws the main chart line as smooth cubic segments through the computed points. It is clipped to
 * a rectangle whose width follows the animated fraction, so the line is revealed from the left.
 */
package ru.zensabex.lk.chart.draw

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath

import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.lk.chart.data.Point

internal fun DrawScope.drawChartLine(
    data: ChartComputeData,
    animatedFloatState: State<Float>,
    chartParams: ChartParams,
) {
    // With an animated value of 0.5, only the left half of the canvas is visible.
    val rectClipPath = Path().apply {
        addRect(
            Rect(
                0f, 0f,
                size.width * animatedFloatState.value,
                size.height
            )
        )
    }
    clipPath(rectClipPath) {
        val lineWidth = chartParams.dimens.mainLineWidth.toPx()
        val lineColor = chartParams.colors.mainLineColor

        if (data.points.isEmpty()) return@clipPath

        // One point cannot form a curve, so a horizontal line at its y spans the visible width
        // instead.
        if (data.points.size == 1) {
            val onlyPoint = data.points.first()
            drawLine(
                start = Offset(0f, onlyPoint.y),
                end = Offset(size.width * animatedFloatState.value, onlyPoint.y),
                color = lineColor, strokeWidth = lineWidth,
            )
            return@clipPath
        }

        drawPath(
            data.points.getCubicPath(Path()),
            color = lineColor,
            style = Stroke(lineWidth)
        )
    }
}

/**
 * Needs a non-empty list, since first() throws otherwise. Both control points share the horizontal
 * midpoint of each segment, one at the start's y and one at the end's y, so the curve leaves and
 * enters every point horizontally. From (0,10) to (20,30) this gives cubicTo(10,10,10,30,20,30).
 */
internal fun ArrayList<Point>.getCubicPath(path: Path): Path {
    var p1 = first()
    path.moveTo(p1.x, p1.y)
    val size = size

    // 1-я итерация — из moveTo() .. первая точка. Поэтому - не с нулевого, а с первого
    for (i in 1 until size) {
        val p = this[i]
        val controlX = p1.x + (p.x - p1.x) / 2f
        path.cubicTo(controlX, p1.y, controlX, p.y, p.x, p.y)
        p1 = p
    }
    return path
}
