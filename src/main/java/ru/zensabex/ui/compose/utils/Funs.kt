/*
 * Extension helpers for Compose layouts. They apply modifiers conditionally, add rounded clipping
 * and borders, add spacers along the current row or column axis, and draw a filled circle. They
 * also build a bottom-line shape and convert between dp and pixels using the current density.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Returns the receiver unchanged when the condition is false; otherwise the block's result
 * replaces the chain, so the block must build on its receiver to keep earlier modifiers.
 */
@Composable
inline fun Modifier.modifyIf(
    condition: Boolean,
    block: @Composable Modifier.() -> Modifier
) = if (condition) block() else this

/**
 * Runs the block only for a non-null value and passes that value in as non-null; null leaves the
 * modifier unchanged.
 */
@Composable
inline fun <T : Any> Modifier.modifyNonNull(
    condition: T?,
    block: @Composable Modifier.(T) -> Modifier
) = if (condition != null) block(condition) else this

fun Modifier.roundCorners(size: Dp) =
    clip(RoundedCornerShape(size))

fun Modifier.roundBorder(width: Dp, radius: Dp, color: Color) =
    border(width, color, RoundedCornerShape(radius))

@Composable
fun RowScope.Space(size: Dp) = Spacer(Modifier.width(size))

@Composable
fun ColumnScope.Space(size: Dp) = Spacer(Modifier.height(size))

@Composable
fun Circle(modifier: Modifier, color: Color) {
    Canvas(modifier) {
        drawCircle(color)
    }
}

// A strip of lineHeight along the bottom edge, inset by the start and end paddings.
fun bottomLineShape(
    lineHeight: Dp,
    paddingStart: Dp = 0.dp,
    paddingEnd: Dp = 0.dp
): Shape =
    object : Shape {

        // Example at density 2 on a 100×40 px area with a line height of 2.dp and a start padding
        // of 8.dp: the rectangle runs from left 16 and top 36 to right 100 and bottom 40. The
        // layout direction is not read, so the start padding always lands on the left.
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ): Outline {
            val lineHeightPx = density.run { lineHeight.toPx() }
            val paddingStartPx = density.run { paddingStart.toPx() }
            val paddingEndPx = density.run { paddingEnd.toPx() }

            return Outline.Rectangle(
                Rect(
                    left = paddingStartPx,
                    top = size.height - lineHeightPx,
                    right = size.width - paddingEndPx,
                    bottom = size.height
                )
            )
        }

        override fun toString() = "RectangleShape"
    }

/**
 * Reads LocalDensity, so it can only be called during composition; at density 3, 10.dp gives 30f.
 */
@Composable
fun dpToPx(value: Dp) = LocalDensity.current.run { value.toPx() }

@Composable
fun pxToDp(value: Float) = LocalDensity.current.run { value.toDp() }
