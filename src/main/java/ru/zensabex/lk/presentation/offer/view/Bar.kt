/*
 * Draws semicircular charts on a Canvas, giving each color a share of a 180-degree arc in
 * proportion to its value out of 100. Both composables stack full-length-to-shorter arcs on top of
 * each other instead of placing them end to end, so the first item shows at the left end.
 */
package ru.zensabex.lk.presentation.offer.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import ru.zensabex.ui.compose.utils.dpToPx

@Composable
fun BarChart(
    data: List<Pair<Color, Float>>, //[0, 100]
    width: Dp,
    size: DpSize
) {
    val widthPx = dpToPx(width)

    Canvas(modifier = Modifier.size(size)) {
        // The oval is twice the canvas height so only its top half shows, and it is inset by the
        // stroke width so the stroke stays inside the canvas.
        val strokeSize = Size(this.size.width - widthPx, this.size.height * 2 + (-widthPx))
        val strokeStyle = Stroke(width = widthPx)

        var angle = -180f
        data.forEach { (color, value) ->
            val sweepAngle = value / 100f
            drawArc(
                startAngle = 0f,
                sweepAngle = angle,
                brush = SolidColor(color),
                useCenter = false,
                topLeft = Offset(widthPx / 2, widthPx / 2),
                size = strokeSize,
                style = strokeStyle
            )
            // Each later arc starts at the right end and is shorter. For values 30 and 70 the
            // sweeps are -180 and then -126, which leaves 54 degrees of the first color visible.
            angle += 180f * sweepAngle
        }
    }
}

@Composable
fun BarChartRounded(
    data: List<Pair<Color, Float>>, //[0, 100]
    width: Dp,
    size: DpSize
) {
    val widthPx = dpToPx(width)

    Canvas(modifier = Modifier.size(size)) {
        val strokeSize = Size(this.size.width - widthPx, this.size.height * 2 + (-widthPx))
        val strokeStyle = Stroke(width = widthPx, cap = StrokeCap.Round)

        var angle = 0f
        // Reversed, so the first item is drawn last and its rounded cap sits on top.
        data.reversed().forEach { (color, value) ->
            val sweepAngle = -180f
            drawArc(
                startAngle = -180f * angle,
                sweepAngle = sweepAngle + 180f * angle,
                brush = SolidColor(color),
                useCenter = false,
                topLeft = Offset(widthPx / 2, widthPx / 2),
                size = strokeSize,
                style = strokeStyle
            )
            // Holds the running fraction of all items drawn so far. Each arc is anchored at the
            // left end.
            angle += value / 100f
        }
    }
}
