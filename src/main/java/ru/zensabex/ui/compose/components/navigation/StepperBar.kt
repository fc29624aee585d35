/*
 * Draws a row of small rounded bars that track a pager, one bar per step, inside a full-width
 * padded box. The pager's current page and its scroll offset decide each bar's colour on every
 * draw, so the active colour moves from one bar to the next while the user swipes.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.sign
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.dpToPx

@Composable
fun StepperBar(
    pagerState: PagerState,
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    background: Color = CC.background.primary,
    activeColor: Color = CC.elements.primary,
    inactiveColor: Color = CC.elements.outline,
    stepsCount: Int
) {
    val stepSize = DpSize(24.dp, 3.dp)
    val spacing = 6.dp

    val cornerRadius = CornerRadius(dpToPx(8.dp), dpToPx(8.dp))
    val size = Size(
        dpToPx(stepSize.width),
        dpToPx(stepSize.height)
    )
    // Horizontal stride in pixels between bar starts; bar i is drawn at x = i * stride.
    val singleOffsetX = size.width + with(LocalDensity.current) { spacing.toPx() }

    Box(
        modifier = Modifier
            .background(background)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        contentAlignment = when (alignment) {
            // Only the horizontal placement comes from the caller; the bars are always centred
            // vertically.
            Alignment.End -> Alignment.CenterEnd
            Alignment.Start -> Alignment.CenterStart
            else -> Alignment.Center
        }
    ) {
        Canvas(
            modifier = Modifier
                .width(((stepSize.width + spacing) * stepsCount - spacing).coerceAtLeast(0.dp))
                .height(stepSize.height)
        ) {
            val offsetFraction = abs(pagerState.currentPageOffsetFraction)

            for (index in 0 until stepsCount) {
                // The current step fades out and the step being scrolled to fades in with the page offset
                drawRoundRect(
                    color = when {
                        // The modulo wraps pages beyond stepsCount back onto the bars, so page 5
                        // with 4 steps lights bar 1.
                        pagerState.currentPage % stepsCount == index -> {
                            when (offsetFraction) {
                                // With no scroll in progress the current bar shows the exact
                                // active colour.
                                0f -> activeColor
                                else -> lerp(activeColor, inactiveColor, offsetFraction)
                            }
                        }

                        // The offset's sign picks the neighbour. On page 2 with fraction -0.3, bar
                        // 1 blends 30% toward active while bar 2 blends 30% toward inactive.
                        offsetFraction > 0f && (pagerState.currentPage + sign(pagerState.currentPageOffsetFraction).toInt()) %
                                stepsCount == index -> lerp(inactiveColor, activeColor, offsetFraction)

                        else -> inactiveColor
                    },
                    topLeft = Offset(index * singleOffsetX, 0f),
                    size = size,
                    cornerRadius = cornerRadius
                )
            }
        }
    }
}
