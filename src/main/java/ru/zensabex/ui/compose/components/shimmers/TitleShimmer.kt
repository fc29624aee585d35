/*
 * Two loading placeholders for titles, each a single rounded bar that pulses through shimmerAlfa.
 */
package ru.zensabex.ui.compose.components.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.shimmerAlfa

/** Placeholder of a section title: one bar in the title's place. */
@Composable
fun TitleShimmer() {
    // Padding comes first, so the 160 by 16 dp bar sits inside it; shimmerAlfa comes before
    // background, so the pulsing alpha applies to the fill.
    Box(
        Modifier
            .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 12.dp)
            .width(160.dp)
            .height(16.dp)
            .shimmerAlfa()
            .background(CC.overlay.shimmer, RoundedCornerShape(8.dp))
    )
}

/** Placeholder of a body title: one wide bar in the title's place. */
@Composable
fun TitleBodyShimmer() {
    // The width is 60 percent of the space left after padding, so unlike TitleShimmer this bar
    // grows with the screen.
    Box(
        Modifier
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
            .fillMaxWidth(0.6f)
            .height(20.dp)
            .shimmerAlfa()
            .background(CC.overlay.shimmer, RoundedCornerShape(10.dp))
    )
}
