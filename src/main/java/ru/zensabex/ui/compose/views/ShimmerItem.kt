/*
 * Draws a fixed-size box filled with the shimmer overlay color in a rounded shape. The caller's
 * modifier is applied first, then the size, then shimmerAlfa, then the background.
 */
package ru.zensabex.ui.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.shimmerAlfa

/**
 * roundBorder only rounds the background fill. The box's measured bounds stay the full width by
 * height.
 */
@Composable
fun ShimmerItem(
    modifier: Modifier = Modifier,
    width: Dp,
    height: Dp,
    roundBorder: Dp = 5.dp,
) {
    Box(
        modifier = modifier
            .size(width, height)
            .shimmerAlfa()
            .background(
                color = CC.overlay.shimmer,
                shape = RoundedCornerShape(roundBorder)
            ),
    )
}
