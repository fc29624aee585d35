/*
 * Builds a progress-fill outline: a rectangle anchored at the left edge and rounded on the right.
 */
package ru.zensabex.ui.compose.components.charts

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Закругление только справа. Ширина фона — [value] процентов от ширины.
 *
 */
class ProgressBackground(val value: Double) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The radius is converted to pixels using the density, so it scales with the screen.
        val radius: Float = with(density) { 8.dp.toPx() }
        // The width is value percent of the full width minus the radius: a 400px row at density 2
        // with value 50 gives 400 * 50 / 100 - 16 = 184px.
        return Outline.Rounded(
            RoundRect(
                rect = size
                    .copy(width = size.width * value.toFloat() / 100 - radius)
                    .toRect(),
                topRight = CornerRadius(radius, radius),
                bottomRight = CornerRadius(radius, radius),
            )
        )
    }
}
