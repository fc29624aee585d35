/*
 * Provides loading placeholders. One is a full-width shimmering rounded bar that can hold optional
 * filler content at its top start. The other is a static fixed-size box in the primary background
 * colour, suitable as such filler.
 */
package ru.zensabex.alfa_wealth.presentation.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun AlfaWealthShimmerItemMaxWidth(
    height: Dp,
    roundBorder: Dp = 5.dp,
    horizontalPadding: Dp = 16.dp,
    filler: (@Composable () -> Unit)? = null,
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = horizontalPadding)
        .height(height)
        .shimmerAlfa()
        .background(
            cc.overlay.shimmer,
            RoundedCornerShape(roundBorder),
        ),
    contentAlignment = Alignment.TopStart,
) {
    // A null filler leaves the bar empty.
    filler?.invoke()
}

@Composable
fun AlfaWealthFillerItemShimmer(
    width: Dp,
    height: Dp,
    roundBorder: Dp = 5.dp,
) = Box(
    Modifier
        .size(width, height)
        .background(
            cc.background.primary,
            RoundedCornerShape(roundBorder),
        ),
)
