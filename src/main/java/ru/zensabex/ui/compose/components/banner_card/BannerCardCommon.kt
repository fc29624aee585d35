/*
 * Paints a colored glow behind a composable by drawing a transparent rounded rect so that only its
 * shadow layer shows.
 */
package ru.zensabex.ui.compose.components.banner_card

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/**
 * One Paint is shared by every use of the modifier, and its color and shadow layer are set again
 * before each draw.
 */
private val paint = Paint()

// Draws a glow behind the content: a transparent rounded rect whose shadow layer carries the color.
fun Modifier.bannerCardImageShining(color: Color, alpha: Float = 0.6f, dxMultiplier: Float = .6f): Modifier = this.drawBehind {
    val nativeCanvas = drawContext.canvas
    val radius = 250.dp.toPx()
    val shadowColor = color.copy(alpha = alpha).toArgb()
    // For a 200 px wide card and the default multiplier, the glow shifts 120 px to the right.
    val shadowDx = dxMultiplier * size.width
    val shadowDy = 0.4f * size.height
    paint.asFrameworkPaint().run {
        this.color = color.copy(alpha = 0f).toArgb()
        setShadowLayer(size.width, shadowDx, shadowDy, shadowColor)
    }
    nativeCanvas.drawRoundRect(0f, 0f, size.width/2, size.height, radius, radius, paint)
}
