/*
 * Draws a horizontal row of small rounded bars, one per step, with the bar at currentStep in
 * activeColor and the rest in inactiveColor. A full-width padded Box places the row according to
 * the requested alignment, and a Canvas sized exactly to the row does the drawing. The draw lambda
 * is remembered on the step count, colors and geometry, so it is rebuilt only when one of those
 * changes.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.dpToPx

@Composable
fun StepperBarSimple(
    stepsCount: Int,
    currentStep: Int,
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    background: Color = CC.background.primary,
    activeColor: Color = CC.elements.primary,
    inactiveColor: Color = CC.elements.outline
) {
    val spacing = 6.dp
    // This value sets the corner radius and is also reused as the Box's vertical padding.
    val radius = 8f
    val stepSize = DpSize(24.dp, 3.dp)
    val cornerRadius = CornerRadius(radius.dp.dpToPx(), radius.dp.dpToPx())
    val sizePx = Size(stepSize.width.dpToPx(), stepSize.height.dpToPx())
    val density = LocalDensity.current

    // This is the distance between the left edges of neighbouring bars; at density 2 it is 12 px
    // of gap plus a 48 px bar, so 60 px.
    val singleOffsetX = with(density) { spacing.toPx() } + sizePx.width

    val boxModifier =
        Modifier.background(background)
            .padding(horizontal = 16.dp, vertical = radius.dp)
            .fillMaxWidth()
    // This maps the horizontal alignment to a full alignment that is centered vertically, and any
    // other value falls back to Center.
    val boxAlignment =
        when (alignment) {
            Alignment.Start -> Alignment.CenterStart
            Alignment.End -> Alignment.CenterEnd
            else -> Alignment.Center
        }
    Box(modifier = boxModifier, contentAlignment = boxAlignment) {
        // The width covers n bars plus n-1 gaps, so 4 steps give 4*30-6 = 114dp; the floor of zero
        // stops 0 steps from giving -6dp.
        Canvas(
            modifier =
                Modifier.width(
                        ((stepSize.width + spacing) * stepsCount - spacing).coerceAtLeast(0.dp)
                    )
                    .height(stepSize.height),
            onDraw =
                remember(
                    stepsCount,
                    currentStep,
                    activeColor,
                    inactiveColor,
                    singleOffsetX,
                    sizePx,
                    cornerRadius
                ) {
                    {
                        for (i in 0..<stepsCount) {
                            // If currentStep lies outside 0 until stepsCount, no bar gets the
                            // active color.
                            val color =
                                if (i == currentStep) {
                                    activeColor
                                } else {
                                    inactiveColor
                                }
                            // Bar i starts at i*singleOffsetX, so in the density-2 example bar 2
                            // starts at 120 px.
                            val offset = Offset(i * singleOffsetX, 0f)
                            drawRoundRect(
                                color = color,
                                topLeft = offset,
                                size = sizePx,
                                cornerRadius = cornerRadius,
                            )
                        }
                    }
                },
        )
    }
}
