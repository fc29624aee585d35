package ru.zensabex.lk.note.lib

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * What [LineGraph] draws: the lines, the marked days, the grid, the touch selection and both axes.
 */
data class LinePlot(
    val lines: List<Line>,
    val verticalLine: VerticalLine? = null,
    val grid: Grid? = null,
    val selection: Selection? = null,
    val xAxis: XAxis = XAxis(),
    val yAxis: YAxis = YAxis(),
) {
    /**
     * One series; [key] names it in the selection map.
     */
    data class Line(
        val dataPoints: List<DataPoint>,
        val connection: Connection,
        val highlight: Highlight? = null,
        val key: Any = -1,
    )

    /** How the points of a line (or the selection line) are joined. */
    data class Connection(
        val color: Color,
        val strokeWidth: Dp = 1.dp,
    )

    /** Drawn at a line's selected point. */
    data class Highlight(
        val draw: DrawScope.(Offset) -> Unit,
    )

    /** Dashed vertical lines at these x values. */
    data class VerticalLine(
        val xValues: List<Int>,
        val color: Color = Color.Gray,
        val strokeWidth: Dp = 1.dp,
    )

    /** Horizontal grid: [lines] evenly spaced lines from the bottom to the top of the plot. */
    data class Grid(
        val color: Color,
        val lines: Int = 5,
        val strokeWidth: Dp = 1.dp,
    )

    /** The vertical line drawn at the touched x. */
    data class Selection(
        val highlight: Connection? = null,
    )

    /** Label under the plot for an x value. */
    data class XAxis(
        val labels: Int = 3,
        val content: @Composable (Float) -> Unit = {},
    )

    /**
     * [steps] labels beside the plot; [content] gets the lowest value, the step between labels
     * and the highest value.
     */
    data class YAxis(
        val steps: Int = 5,
        val roundToInt: Boolean = false,
        val paddingTop: Dp = 0.dp,
        val paddingBottom: Dp = 0.dp,
        val content: @Composable (Float, Float, Float) -> Unit = { _, _, _ -> },
    )
}
