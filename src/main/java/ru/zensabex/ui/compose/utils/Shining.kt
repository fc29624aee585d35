package ru.zensabex.ui.compose.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A soft glow of [color] behind the content: a radial gradient centred at ([x], [y]) that fades
 * from [alpha] to transparent over [radius] beyond the nearer of the two offsets.
 */
fun Modifier.imageShining(color: Color, alpha: Float, x: Dp, y: Dp, radius: Dp): Modifier = drawBehind {
    val center = Offset(x.toPx(), y.toPx())
    val reach = minOf(x, y).toPx() + radius.toPx()
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(color.copy(alpha = alpha), Color.Transparent),
            center = center,
            radius = reach.coerceAtLeast(1f),
        )
    )
}
