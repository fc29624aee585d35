/*
 * Draws a small coloured marker as a fill, a solid outline or a dashed circle. IndicatorSize sets
 * the outer box and the inner shape. IndicatorType picks either a modifier decoration or a Canvas
 * drawing.
 */
package ru.zensabex.ui.compose.components.indicators

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

@Composable
fun ColorIndicator(
    color: Color,
    indicatorSize: IndicatorSize = IndicatorSize.BIG_16,
    type: IndicatorType = IndicatorType.FILL
) {
    // The outer box is a viewSize square, and the padding insets the shape evenly to a roundSize
    // square. For example, BIG_16 gives (16 - 10) / 2 = 3 dp per side, leaving 10 dp.
    val modifier = Modifier
        .size(indicatorSize.viewSize.dp)
        .padding(((indicatorSize.viewSize - indicatorSize.roundSize) / 2).dp)
        .run {
            when (type) {
                // Padding comes before background, so the fill covers only the inset square; a
                // corner radius equal to its side renders a circle.
                IndicatorType.FILL -> background(color, RoundedCornerShape(indicatorSize.roundSize.dp))
                IndicatorType.BORDER -> border(1.dp, color, RoundedCornerShape(indicatorSize.roundSize.dp))
                IndicatorType.DASHED_BORDER -> this
            }
        }

    Box(modifier) {
        // Dashed style leaves the modifier undecorated and instead draws a 1 dp circle, 2 dp on
        // and 3 dp off, sized to the inset area.
        if (type == IndicatorType.DASHED_BORDER) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawCircle(
                    color = color,
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(
                                2.dp.toPx(),
                                3.dp.toPx()
                            ),
                            phase = 35f
                        )
                    )
                )
            }
        }
    }
}
