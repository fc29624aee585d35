/*
 * Fills the area under the chart curve with the vertical gradient from the chart colours, in one
 * of two ways. The full fill covers all points and is revealed from left to right by an animated
 * fraction. The two-finger variant picks the points between the fingers and passes them to the
 * full fill with the fraction fixed at 1, so nothing is clipped.
 */
package ru.zensabex.lk.chart.draw

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import kotlin.math.max
import kotlin.math.min
import ru.zensabex.lk.chart.ChartPressedState
import ru.zensabex.lk.chart.data.ChartComputeData
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.lk.chart.data.Point

fun DrawScope.drawChartGradientBackground(
    points: ArrayList<Point>,
    chartParams: ChartParams,
    animatedFloatState: State<Float>
) {
    // Only the animated part of the width is revealed
    val clipRect = Path()
        .apply {
            val roundRect =
                Rect(
                    offset = Offset(0f, 0f),
                    size = Size(size.width * animatedFloatState.value, size.height)
                )
            addRect(roundRect)
        }

    clipPath(
        path = clipRect,
        clipOp = ClipOp.Intersect,
        block = {
            val startPoint = points.first()
            val endPoint = points.last()
            val height = size.height

            val fillPath = points.getCubicPath(
                Path()
                    .apply {
                        // The outline starts on the bottom edge under the first point and rises to
                        // that point before the path is handed to getCubicPath.
                        moveTo(startPoint.x, height)
                        lineTo(startPoint.x, startPoint.y)
                    }
            )

            fillPath.apply {
                // From wherever the returned path ends, the outline drops to the bottom edge under
                // the last point and runs back along the bottom, closing the filled area.
                lineTo(endPoint.x, height)
                lineTo(startPoint.x, height)
            }

            drawPath(
                fillPath,
                Brush.verticalGradient(colors = chartParams.colors.mainLineGradientColors)
            )
        }
    )
}

fun DrawScope.drawChartGradientBackgroundBetween(
    state: ChartPressedState.PressTwoFingers,
    chartParams: ChartParams,
    data: ChartComputeData
) {
    // Nothing is drawn unless both finger x positions resolve to a point.
    val point1 = data.findPointByX(state.x1) ?: return
    val point2 = data.findPointByX(state.x2) ?: return

    val indexPoint1 = data.points.indexOf(point1)
    val indexPoint2 = data.points.indexOf(point2)

    // Taking min and max means finger order does not matter, and the +1 keeps both end points:
    // fingers on indices 7 and 3 give subList(3, 8), which is points 3 to 7.
    val selectedPoints = data.points.subList(min(indexPoint1, indexPoint2), max(indexPoint1, indexPoint2) + 1)

    drawChartGradientBackground(
        points = ArrayList(selectedPoints),
        chartParams = chartParams,
        animatedFloatState = mutableStateOf(1f)
    )
}
