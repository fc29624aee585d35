/*
 * Draws a line chart that can be scrolled, zoomed and probed by a long press, reporting each of
 * these to callbacks. LineGraph takes the x range from all points, keeps a GraphWindow in state,
 * and draws grid, dashed marks, lines and the selection highlight for that window; GraphWindow
 * does every conversion between values and pixels and clamps every move to the range. Gestures
 * replace the window with a new GraphWindow rather than changing it, so each frame sees one
 * consistent start and count. The y range is refitted to the visible points on each recomposition.
 */
package ru.zensabex.lk.note.lib

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Line chart over a window of x values: [ChartStartParams.showPoints] wide, starting
 * [ChartStartParams.skipPoints] after the first x. A drag scrolls the window, a pinch zooms it;
 * a long press starts a selection that follows the finger and reports, for every line, its point
 * nearest to the touched x.
 */
@Composable
fun LineGraph(
    modifier: Modifier = Modifier,
    plot: LinePlot,
    params: ChartStartParams,
    onSelectionStart: () -> Unit = {},
    onSelectionEnd: () -> Unit = {},
    onSelected: (Float, Map<Any, DataPoint>) -> Unit = { _, _ -> },
    onZoomChanged: (Int) -> Unit = {},
    currentVisiblePoints: (Int, Int) -> Unit = { _, _ -> },
) {
    // Points of all lines together set the x range and the fallback y range.
    val allPoints = plot.lines.flatMap { it.dataPoints }
    // With no data an empty Box keeps the modifier's size and nothing else runs, since minOf below
    // would throw on an empty list.
    if (allPoints.isEmpty()) {
        Box(modifier)
        return
    }
    val minX = allPoints.minOf { it.x }
    val maxX = allPoints.maxOf { it.x }
    // Reset to the start window whenever params or the data's x range change; otherwise the window
    // left by gestures survives recomposition.
    var window by remember(params, minX, maxX) {
        mutableStateOf(GraphWindow(minX, maxX, params.skipPoints.toFloat(), params.showPoints.toFloat()))
    }
    // The selected x in data units, or null when no selection is shown.
    var selectedX by remember { mutableStateOf<Float?>(null) }
    var canvasWidth by remember { mutableStateOf(0) }
    // The gesture blocks restart only when their keys change, so they read the latest plot and
    // onSelected through these holders instead of the values they first captured.
    val onSelectedState = rememberUpdatedState(onSelected)
    val plotState = rememberUpdatedState(plot)

    // Reports the visible range as offsets from minX each time the window moves or resizes: minX
    // 0, start 10 and count 30 give (10, 40).
    LaunchedEffect(window.start, window.count) {
        currentVisiblePoints(
            (window.start - minX).roundToInt(),
            (window.start - minX + window.count).roundToInt()
        )
    }

    // If no point falls inside the window, y is fitted to all points so minOf and maxOf always
    // have input.
    val visible = plot.lines.flatMap { line -> line.dataPoints.filter { window.contains(it.x) } }
        .ifEmpty { allPoints }
    val yAxis = plot.yAxis
    var minY = visible.minOf { it.y }
    var maxY = visible.maxOf { it.y }
    // Rounding outward keeps every visible point inside the axis: 0.4..9.2 becomes 0..10.
    if (yAxis.roundToInt) {
        minY = floor(minY)
        maxY = ceil(maxY)
    }
    // A flat series would make maxY - minY zero and divide by zero in yPx; one unit of range
    // avoids that.
    if (maxY == minY) maxY = minY + 1f
    // At least two steps, so steps - 1 is never zero: 0..10 with 5 steps gives yStep 2.5.
    val steps = yAxis.steps.coerceAtLeast(2)
    val yStep = (maxY - minY) / (steps - 1)

    val density = LocalDensity.current
    val paddingTopPx = with(density) { yAxis.paddingTop.toPx() }
    val paddingBottomPx = with(density) { yAxis.paddingBottom.toPx() }

    Column(modifier) {
        Row(modifier = Modifier.weight(1f).fillMaxWidth()) {
            Canvas(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .onSizeChanged { canvasWidth = it.width }
                    .pointerInput(minX, maxX, params) {
                        // Zoom is applied before the pan, and the pan in pixels becomes x units by
                        // its share of the width: a 75px drag to the right on a 300px canvas with
                        // count 30 moves the window 7.5 units back.
                        detectTransformGestures { _, pan, zoom, _ ->
                            val before = window.count
                            window = window.zoomed(zoom).scrolled(-pan.x / size.width * window.count)
                            // Reports the new width, rounded, only when the pinch actually changed
                            // it.
                            if (window.count != before) onZoomChanged(window.count.roundToInt())
                        }
                    }
                    .pointerInput(minX, maxX, params) {
                        // Turns a touch x into a data x, stores it for drawing, and passes each
                        // line's nearest point by key; lines with no points are left out.
                        fun select(x: Float) {
                            val value = window.valueAt(x, size.width.toFloat())
                            selectedX = value
                            val points = plotState.value.lines.mapNotNull { line ->
                                line.dataPoints.minByOrNull { abs(it.x - value) }?.let { line.key to it }
                            }.toMap()
                            // The callback gets the pixel x of the touch, not the data x.
                            onSelectedState.value(x, points)
                        }
                        // Selection begins only after a long press and then follows the finger;
                        // ending or cancelling the drag clears it the same way.
                        detectDragGesturesAfterLongPress(
                            onDragStart = {
                                onSelectionStart()
                                select(it.x)
                            },
                            onDragEnd = {
                                selectedX = null
                                onSelectionEnd()
                            },
                            onDragCancel = {
                                selectedX = null
                                onSelectionEnd()
                            },
                            onDrag = { change, _ -> select(change.position.x) },
                        )
                    }
            ) {
                // Pixel bounds of the plotting area inside the y axis paddings.
                val top = paddingTopPx
                val bottom = size.height - paddingBottomPx
                fun xPx(x: Float) = window.positionOf(x, size.width)
                // Maps minY to the bottom edge and maxY to the top edge, with y growing upward.
                fun yPx(y: Float) = bottom - (y - minY) / (maxY - minY) * (bottom - top)

                plot.grid?.let { grid ->
                    val lines = grid.lines.coerceAtLeast(2)
                    // Evenly spaced from bottom to top, so the first and last grid lines fall on
                    // minY and maxY.
                    val space = (bottom - top) / (lines - 1)
                    for (i in 0 until lines) {
                        val y = bottom - i * space
                        drawLine(grid.color, Offset(0f, y), Offset(size.width, y), grid.strokeWidth.toPx())
                    }
                }
                // Only marks inside the window are drawn, dashed 10px on and 5px off.
                plot.verticalLine?.let { marks ->
                    marks.xValues.filter { window.contains(it.toFloat()) }.forEach { x ->
                        drawLine(
                            marks.color,
                            Offset(xPx(x.toFloat()), top),
                            Offset(xPx(x.toFloat()), bottom),
                            marks.strokeWidth.toPx(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 5f), 0f)
                        )
                    }
                }
                // Lines keep all their points, including those outside the window; the clip cuts
                // whatever lands beyond the canvas.
                clipRect {
                    plot.lines.forEach { line ->
                        val points = line.dataPoints.sortedBy { it.x }
                        // Points are sorted by x above so the path runs left to right; a line with
                        // no points draws nothing.
                        if (points.isEmpty()) return@forEach
                        val path = Path()
                        var previous = Offset(xPx(points.first().x), yPx(points.first().y))
                        path.moveTo(previous.x, previous.y)
                        points.drop(1).forEach {
                            val next = Offset(xPx(it.x), yPx(it.y))
                            // getCubicPath extends the path from the previous point to the next
                            // one.
                            getCubicPath(path, previous, next)
                            previous = next
                        }
                        drawPath(path, line.connection.color, style = Stroke(line.connection.strokeWidth.toPx()))
                    }
                }
                // Drawn last, over the lines: a vertical bar at the selected x, then each line's
                // point nearest to it.
                selectedX?.let { x ->
                    plot.selection?.highlight?.let { connection ->
                        drawLine(
                            connection.color,
                            Offset(xPx(x), top),
                            Offset(xPx(x), bottom),
                            connection.strokeWidth.toPx()
                        )
                    }
                    plot.lines.forEach { line ->
                        val point = line.dataPoints.minByOrNull { abs(it.x - x) } ?: return@forEach
                        // Each line draws its own marker, if it has one, at the nearest point's
                        // actual position rather than at the touch.
                        line.highlight?.draw?.invoke(this, Offset(xPx(point.x), yPx(point.y)))
                    }
                }
            }
            // The y axis sits to the right of the canvas and gets the same top padding, so its
            // labels line up with the plot.
            GraphYAxis(
                modifier = Modifier.fillMaxHeight().padding(start = 8.dp),
                paddingTop = paddingTopPx,
                paddingBottom = yAxis.paddingBottom,
            ) {
                // The axis content receives the bottom value, the step and the top value, e.g. 0,
                // 2.5 and 10.
                yAxis.content(minY, yStep, maxY)
            }
        }
        // At least one label, so the divisions below are never by zero.
        val labels = plot.xAxis.labels.coerceAtLeast(1)
        // The offset is half of one part's width in pixels: a 300px canvas with 3 labels gives 50.
        GraphXAxis(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            scrollOffset = 0f,
            offset = canvasWidth / (2f * labels),
        ) {
            // Labels mark the middles of equal parts of the window.
            for (i in 0 until labels) {
                // Example: three labels over start 10 and count 30 give 15, 25 and 35.
                plot.xAxis.content(window.start + window.count * (2 * i + 1) / (2 * labels))
            }
        }
    }
}

/**
 * The visible part of the x range [minX]..[maxX]: [count] wide from [start], kept inside the range.
 */
internal class GraphWindow(val minX: Float, val maxX: Float, skip: Float, count: Float) {

    /**
     * At least 1 wide and no wider than the range: over 0..100 a count of 300 becomes 100.
     */
    val count: Float = count.coerceIn(1f, (maxX - minX).coerceAtLeast(1f))
    /**
     * skip counts from minX, and start is clamped so the window ends at or before maxX: over
     * 0..100, skip 90 with count 30 gives start 70.
     */
    val start: Float = (minX + skip).coerceIn(minX, (maxX - this.count).coerceAtLeast(minX))

    /**
     * Both edges are inclusive.
     */
    fun contains(x: Float) = x >= start && x <= start + count

    /** Moves the window by [dx] x units. */
    fun scrolled(dx: Float) = GraphWindow(minX, maxX, start + dx - minX, count)

    /** Narrows the window for [zoom] above 1, widens it below 1, around its middle. */
    fun zoomed(zoom: Float): GraphWindow {
        // A zero or negative factor would divide by zero or flip the window, so it is ignored, as
        // is 1.
        if (zoom == 1f || zoom <= 0f) return this
        val newCount = count / zoom
        val middle = start + count / 2
        // Keeps the middle fixed before clamping: start 10, count 30 and zoom 2 give count 15 and
        // start 17.5.
        return GraphWindow(minX, maxX, middle - newCount / 2 - minX, newCount)
    }

    /** Canvas x of the value [x] for a canvas [width] wide. */
    fun positionOf(x: Float, width: Float) = (x - start) / count * width

    /** The value at canvas x [px] for a canvas [width] wide. */
    fun valueAt(px: Float, width: Float) = start + px / width * count
}
