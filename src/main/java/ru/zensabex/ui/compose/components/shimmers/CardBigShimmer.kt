/*
 * Draws a loading placeholder for a large card: a rounded surface panel holding rounded bars
 * arranged like the card's content. CardBigShimmer is the public entry point and stacks the three
 * private bar composables in a row, then a column. Each bar chains shimmerAlfa before its rounded
 * CC.overlay.shimmer background, and the bars differ only in width, height and vertical padding.
 */
package ru.zensabex.ui.compose.components.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun CardBigShimmer() {
    // No top padding is set, so stacked placeholders are separated only by the 16dp bottom
    // padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Clip comes before background and padding, so the surface colour gets the 16dp rounded
        // corners and the 16dp inner padding sits inside the coloured area.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(size = 16.dp))
                .background(CC.background.surface)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Two fixed-width bars side by side, 88 + 8 + 88 = 184dp wide.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ShortBar()
                Space(8.dp)
                ShortBar()
            }
            Space(16.dp)
            WideBar()
            Space(8.dp)
            ThinBar()
            Space(4.dp)
            ThinBar()
        }
    }
}

@Composable
private fun ShortBar() {
    // 22dp height plus 2dp above and below gives each short bar a 26dp footprint.
    Box(
        modifier = Modifier
            .padding(vertical = 2.dp)
            .width(88.dp)
            .height(22.dp)
            .shimmerAlfa()
            .background(color = CC.overlay.shimmer, shape = RoundedCornerShape(5.dp))
    )
}

@Composable
private fun WideBar() {
    Box(
        modifier = Modifier
            .padding(vertical = 2.dp)
            .fillMaxWidth()
            .height(22.dp)
            .shimmerAlfa()
            .background(color = CC.overlay.shimmer, shape = RoundedCornerShape(5.dp))
    )
}

@Composable
private fun ThinBar() {
    // 10dp height plus 3dp above and below gives a 16dp footprint per thin bar.
    Box(
        modifier = Modifier
            .padding(vertical = 3.dp)
            .fillMaxWidth()
            .height(10.dp)
            .shimmerAlfa()
            .background(color = CC.overlay.shimmer, shape = RoundedCornerShape(5.dp))
    )
}
